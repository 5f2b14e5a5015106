package com.calravio.webtop.server.fd.pipeline.document;

/**
 * The form definition of a session as a back end gives it.
 */
public abstract class FormDefinitionDocument
{
}

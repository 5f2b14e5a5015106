/*
 * A value holder for one XFE label: five strings fixed at construction, plus a path set later.
 * equals and hashCode use the same five fields, so two infos for the same label read from
 * different places count once in a hash set. Any field added to one of the two methods must also
 * go into the other.
 */
package com.calravio.erp.server.fd.pipeline.document;

import java.util.Objects;

/**
 * A label of an XFE with one of its descriptions. Equal when code, length, height, context and id
 * are; the path only tells where it was read.
 */
public class XFELabelInfo
{
	private final String m_code;
	private final String m_length;
	private final String m_height;
	private final String m_context;
	private final String m_id;
	/**
	 * The only mutable field, and it is left out of equality, so setting it on an info already in
	 * a hash set does not move that info.
	 */
	private String m_path;

	public XFELabelInfo(final String code, final String length, final String height, final String context, final String id)
	{
		m_code = code;
		m_length = length;
		m_height = height;
		m_context = context;
		m_id = id;
	}

	public String getCode()
	{
		return m_code;
	}

	public String getLength()
	{
		return m_length;
	}

	public String getHeight()
	{
		return m_height;
	}

	public String getContext()
	{
		return m_context;
	}

	public String getId()
	{
		return m_id;
	}

	public String getPath()
	{
		return m_path;
	}

	public void setPath(final String path)
	{
		m_path = path;
	}

	public boolean equals(final Object object)
	{
		if (!(object instanceof XFELabelInfo)) {
			return false;
		}
		final XFELabelInfo other = (XFELabelInfo) object;
		return Objects.equals(m_code, other.m_code) && Objects.equals(m_length, other.m_length) && Objects.equals(m_height, other.m_height)
			&& Objects.equals(m_context, other.m_context) && Objects.equals(m_id, other.m_id);
	}

	public int hashCode()
	{
		return Objects.hash(m_code, m_length, m_height, m_context, m_id);
	}
}

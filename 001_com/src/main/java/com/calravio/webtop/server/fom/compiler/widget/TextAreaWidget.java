/*
 * Adds no state; compiling it calls the visitor's visitTextArea, and every setting comes from
 * SimpleDataWidget.
 */
package com.calravio.webtop.server.fom.compiler.widget;

public class TextAreaWidget
	extends SimpleDataWidget
{

	/**
	 * @see com.calravio.webtop.server.fom.compiler.widget.SimpleDataWidget#acceptEditCompiler(com.calravio.webtop.server.fom.compiler.widget.IDataWidgetVisitor)
	 */
	public void acceptEditCompiler(IDataWidgetVisitor compiler)
	{

		compiler.visitTextArea(this);
	}

}

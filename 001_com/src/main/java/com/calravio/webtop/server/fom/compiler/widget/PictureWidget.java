/*
 * Adds no state of its own; compiling it calls the visitor's visitPicture method.
 */
package com.calravio.webtop.server.fom.compiler.widget;

import com.calravio.webtop.server.util.Size;

public class PictureWidget
	extends SimpleDataWidget
{
	
	// Constructors
	
	public PictureWidget()
	{

	}

    public PictureWidget(
        String label, Size size)
    {
        // Label and size go into the fields inherited from SimpleDataWidget; read-only stays false
        // and max length stays -1.
        setLabel(label);
		setSize(size);
    }

	// Methods
	
	/**
	 * @see com.calravio.webtop.server.fom.compiler.widget.SimpleDataWidget#acceptEditCompiler(com.calravio.webtop.server.fom.compiler.widget.IDataWidgetVisitor)
	 */
	public void acceptEditCompiler(IDataWidgetVisitor compiler)
	{
		compiler.visitPicture(this);
	}

}

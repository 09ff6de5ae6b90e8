// Stand-in for the maker's markdown editor, which no registry serves: a labelled SWT multi-line Text.
package com.syntevo.sc.markdown;

import norterex.TaskContext;
import norterex.Validatable;
import norterex.ValidationException;
import norterex.ValidationInput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public final class MarkdownEditor {
	private Text text;

	public Control create(Composite parent, String label) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		new Label(composite, SWT.NONE).setText(label);
		this.text = new Text(composite, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
		this.text.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		return composite;
	}

	/**
	 * The stand-in has no preview or completion that the context would feed.
	 */
	public void configure(TaskContext context) {
	}

	/**
	 * Validates now and on each edit; the shell's default button is enabled only while validation passes.
	 */
	public void attach(Composite area, Validatable validatable) {
		Runnable validate = () -> {
			Button button = area.getShell().getDefaultButton();
			try {
				validatable.validate(new ValidationInput());
				button.setEnabled(true);
			} catch (ValidationException e) {
				button.setEnabled(false);
			}
		};
		this.text.addListener(SWT.Modify, event -> validate.run());
		validate.run();
	}

	public String getText() {
		return this.text.getText();
	}

	public void setText(String text) {
		this.text.setText(text == null ? "" : text);
	}

	/**
	 * Clears the selection; the text stays.
	 */
	public void clear() {
		this.text.clearSelection();
	}
}

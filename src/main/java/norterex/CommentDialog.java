/*
 * Dialog that collects markdown text for adding, replying to or editing a review comment; the
 * three factories differ only in title, info line and OK button label. createControl builds the
 * markdown editor and attaches it to the dialog area with this dialog as validator, so validate
 * rejects blank text. saveText copies the editor's content into the text field that getText
 * returns, and clearEditor writes that field back into the editor before clearing it.
 */
package norterex;

import com.syntevo.q.gui.Owner;
import com.syntevo.sc.markdown.MarkdownEditor;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

final class CommentDialog extends BaseDialog implements Validatable {

	public static CommentDialog newAddComment(@NotNull Owner owner, @NotNull TaskContext context) {
		return new CommentDialog("Add Comment", "Add comment", "Enter the text of the comment.", "Add", owner, context);
	}

	public static CommentDialog newReplyComment(@NotNull Owner owner, @NotNull TaskContext context) {
		return new CommentDialog("Reply To Comment", "Reply to selected comment", "Enter the text of the comment.", "Reply", owner, context);
	}

	public static CommentDialog newEditComment(@NotNull Owner owner, @NotNull TaskContext context) {
		return new CommentDialog("Edit Comment", "Edit comment", "Enter the text of the comment.", "Edit", owner, context);
	}

	private final MarkdownEditor markdownEditor = new MarkdownEditor();
	private String text;

	private CommentDialog(String title, String info, String messageText, String okText, @NotNull Owner owner, @NotNull TaskContext context) {
		super(268437616, info, messageText, Icons.defaultIcon(), context);

		// init runs before the title and OK label are set, since getOkButton is only used after
		// it.
		this.init("review.comment", 560, 500, owner);
		this.setTitle(title);
		this.getOkButton().setText(okText);
	}

	@Override
	protected @NotNull Control createControl(@NotNull Composite parent) {
		Control control = this.markdownEditor.create(parent, "Text");
		this.markdownEditor.configure(this.context);
		// Attaching with this dialog as the validator is what ties validate to the editor's
		// content.
		this.markdownEditor.attach(this.getDialogArea(), this);

		return control;
	}

	@Override
	public void validate(@NotNull ValidationInput input) throws ValidationException {
		String message = this.markdownEditor.getText();
		// A null, empty or blank text fails validation.
		if (message==null || message.isBlank())
			throw new ValidationException();
	}

	@Override
	protected void saveText() {
		// The text is captured before the base class saves, so getText reflects the editor when
		// the dialog completes.
		this.text = this.markdownEditor.getText();
		super.saveText();
	}

	@Override
	protected void clearEditor() {
		super.clearEditor();

		this.markdownEditor.setText(this.text);
		this.markdownEditor.clear();
	}

	/**
	 * Holds null until saveText or setText has assigned it.
	 */
	public @NotNull String getText() {
		return this.text;
	}

	public void setText(String text) {
		this.text = text;
	}
}

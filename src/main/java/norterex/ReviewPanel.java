/*
 * Builds an SWT panel from a ReviewModel: a bordered or plain composite holding one wrapping label
 * per note of the review, then a row of push buttons, one per action, each passing its action
 * object to the listener. create must run before refresh, because refresh fills the notes
 * composite that create makes. refresh disposes the old labels and rebuilds them from the model's
 * current review. With the small-font option, the labels use the parent font two points smaller.
 */
package norterex;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

/**
 * Shows the model's review: the texts of its notes, then one button per action that tells the
 * listener.
 */
class ReviewPanel {
	private final @NotNull ReviewModel model;
	/**
	 * A raw list of any objects; the toString of each becomes its button's label.
	 */
	private final @NotNull List actions;
	private final boolean isOverlay;
	private final boolean isSmallFont;
	private final boolean useBullet;
	private final ReviewListener listener;
	private Composite notes;

	public ReviewPanel(@NotNull ReviewModel model, @NotNull List actions, boolean isOverlay, boolean isSmallFont, boolean useBullet, ReviewListener listener) {
		this.model = model;
		this.actions = actions;
		this.isOverlay = isOverlay;
		this.isSmallFont = isSmallFont;
		this.useBullet = useBullet;
		this.listener = listener;
	}

	public @NotNull Control create(@NotNull Composite parent) {
		Composite composite = new Composite(parent, this.isOverlay ? SWT.BORDER : SWT.NONE);
		composite.setLayout(new GridLayout());
		this.notes = new Composite(composite, SWT.NONE);
		this.notes.setLayout(new GridLayout());
		if (this.isSmallFont) {
			// getFontData returns copies, so lowering their heights leaves the parent's font
			// untouched; the new Font is owned here and freed when the notes composite is
			// disposed.
			FontData[] fontData = parent.getFont().getFontData();
			for (FontData data : fontData)
				data.setHeight(data.getHeight() - 2);
			Font font = new Font(parent.getDisplay(), fontData);
			this.notes.setFont(font);
			this.notes.addListener(SWT.Dispose, event -> font.dispose());
		}

		Composite buttons = new Composite(composite, SWT.NONE);
		buttons.setLayout(new RowLayout());
		for (Object action : this.actions) {
			Button button = new Button(buttons, SWT.PUSH);
			button.setText(action.toString());
			// Each listener captures its own action, so the listener learns which button was
			// pressed.
			button.addListener(SWT.Selection, event -> this.listener.actionSelected(action));
		}

		refresh();
		return composite;
	}

	/**
	 * Shows the model's review anew.
	 */
	public void refresh() {
		for (Control child : this.notes.getChildren())
			child.dispose();

		for (Note note : (List<Note>) this.model.getReview().notes()) {
			Label label = new Label(this.notes, SWT.WRAP);
			// SWT children don't inherit a composite's font, so the notes' font is set on each
			// label.
			label.setFont(this.notes.getFont());
			label.setText((this.useBullet ? "\u2022 " : "") + note.getText());
		}
		// Lays out the whole panel, including changed children, so the new label sizes take
		// effect.
		this.notes.getParent().layout(true, true);
	}
}

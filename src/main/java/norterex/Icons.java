/*
 * Returns the default display's system information image; SWT owns system images, so callers don't
 * dispose it.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.jetbrains.annotations.NotNull;

final class Icons {
	/**
	 * The display's information icon.
	 */
	public static @NotNull Image defaultIcon() {
		return Display.getDefault().getSystemImage(SWT.ICON_INFORMATION);
	}
}

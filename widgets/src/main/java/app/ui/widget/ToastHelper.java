package app.ui.widget;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {

	private static Toast toast;

	/**
	 * One static Toast, made with the application context so it keeps no activity, is reused, so
	 * later calls only replace its text.
	 */
	public static void show(Context context, String message) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
		} else {
			toast.setText(message);
		}
		toast.show();
	}

}

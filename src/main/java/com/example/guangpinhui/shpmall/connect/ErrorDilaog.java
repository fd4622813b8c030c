/*
 * Shows at most one error dialog at a time across the app, turning a SaException into a message. A
 * static flag blocks new dialogs while one is open; closing the dialog clears it, and
 * BaseActivity.onDestroy clears it as well through setIsShowDilaog. Type 0 maps client error codes
 * to string resources, types 1 and 2 show the exception's own message, and any other type shows
 * the unknown-error text.
 */
package com.example.guangpinhui.shpmall.connect;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;

public class ErrorDilaog {

	private static boolean isShowDilaog = false;
	public static void setIsShowDilaog(boolean isShowDilaog) {
		ErrorDilaog.isShowDilaog = isShowDilaog;
	}

	/**
	 * 显示错误对话框
	 * 
	 */
	public static void showErrorDiloag(Activity context, SaException e) {
		// A call made while a dialog is open returns without showing anything, so that error's
		// message is dropped.
		if (!isShowDilaog) {
			isShowDilaog = true;
		}else{
			return;
		}
		// Default text for unmatched types and codes; for example, type 0 with code 7009 keeps it.
		String errMsg = context.getResources().getString(R.string.err_msg_unkown);
		switch (e.getErrorType()) {
		// 客户端错误
		case 0:
			switch (e.getErrorCode()) {
			case 7007:
				errMsg = context.getResources().getString(R.string.err_msg_timeout);
				break;
				case 7005:
					errMsg = context.getResources().getString(R.string.err_msg_unkown);
					break;
				case 7001:
					errMsg = context.getResources().getString(R.string.err_msg_malformed);
					break;
				case 7002:
					errMsg = context.getResources().getString(R.string.err_msg_client_protocl);
					break;
				case 7003:
					errMsg = context.getResources().getString(R.string.err_msg_socket);
					break;
				case 7004:
					errMsg = context.getResources().getString(R.string.err_msg_io);
					break;
				case 7006:
					errMsg = context.getResources().getString(R.string.err_msg_json);
					break;
				case 7008:
					errMsg = context.getResources().getString(R.string.err_msg_eof);
					break;

			default:
				break;
			}
			break;
		case 1:
			// Types 1 and 2 show the message carried by the exception itself.
			errMsg = e.getErrorMessage();
			break;
		case 2:
			errMsg = e.getErrorMessage();
			break;
		default:
			break;
		}
		// Both buttons only close the dialog and clear the flag; neither one retries anything.
		new MaterialDialog.Builder(context)
				.title(R.string.tip)
				.content(errMsg)
				.positiveText(R.string.ok)
				.negativeText(R.string.cancel)
				.onAny(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						// onAny runs for either button; the dismiss listener below also clears the
						// flag when the dialog closes by back, an outside tap or its activity's end.
						isShowDilaog = false;
					}
				})
				.dismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						isShowDilaog = false;
					}
				})
				.show();


	}

}

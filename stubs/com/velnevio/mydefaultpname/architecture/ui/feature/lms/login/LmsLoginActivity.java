package com.velnevio.mydefaultpname.architecture.ui.feature.lms.login;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountResponseHandler;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.network.NetworkStatus;
import com.velnevio.mydefaultpname.utils.DeviceUtils;

import okhttp3.FormBody;

/**
 * Stand-in sign-in screen (the product's sign-in services are not rebuilt): e-mail and password
 * posted to the event server's account endpoint (app/account/Login.asp, served by the stand-in
 * server's AccountEndpoints); the account it returns is stored for the event (AccountResponseHandler)
 * and the event's start goes on (DeviceUtils.getStartIntent). A refusal shows the server's answer.
 */
public class LmsLoginActivity extends BaseActivity {
	EditText email;
	EditText password;
	TextView message;
	Button signIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		email = new EditText(this);
		email.setHint("E-mail");
		password = new EditText(this);
		password.setHint("Password");
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		signIn = new Button(this);
		signIn.setText("Sign in");
		signIn.setOnClickListener(v -> signIn(email.getText().toString(), password.getText().toString()));
		message = new TextView(this);
		form.addView(email);
		form.addView(password);
		form.addView(signIn);
		form.addView(message);
		setContentView(form);
	}

	private void signIn(String address, String secret) {
		AppInfo app = getAppInfo();
		FormBody body = new FormBody.Builder().add("email", address).add("password", secret)
				.add("eventID", app.getEventID()).add("clientID", app.getClientID()).build();
		AccountResponseHandler handler = new AccountResponseHandler(this, getConference());
		new Thread(() -> {
			String error;
			try {
				new NetworkStatus(this, getConference()).fetch(app.getServerUrl() + "/app/account/Login.asp", body, handler);
				error = handler.getErrorMessage();
			} catch (Exception e) {
				error = "The server could not be reached.";
			}
			String shown = error;
			runOnUiThread(() -> {
				if (shown != null) {
					message.setText(shown);
				} else {
					signedIn(app, handler.getAccountDetails());
				}
			});
		}).start();
	}

	private void signedIn(AppInfo app, AccountDetails account) {
		app.setLoggedIn(true);
		new AppInfoDao(this).save(app);
		EventScribeApplication.setAccountDetails(account);
		startActivity(DeviceUtils.getStartIntent(this, account, getAppSettings()));
		finish();
	}
}

/*
 * Runs an account-authenticator login screen whose look and token lookup come from subclasses.
 * onCreate reads the token type, account type and add-new flag from the intent, then finds the
 * views, brands them through the abstract color, title, icon and background hooks, and plays a
 * staggered entry animation. Pressing Enter in the password field or the commit button calls
 * tryLogin, which shakes empty fields or passes both strings to the abstract login.
 * doAuthentifcation fetches a token off the UI thread behind a progress dialog, then either shakes
 * the fields with an error toast or stores the account in AccountManager and finishes with
 * RESULT_OK.
 */
package com.jalbetor.managers.fragments;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalbetor.managers.R;
import com.jalbetor.managers.utils.AnimationAdapter;
import com.jalbetor.managers.utils.ShakeInterpolator;
import com.jalbetor.managers.views.BluredImageView;

import java.io.IOException;

import org.apache.http.auth.AuthenticationException;

/**
 * @brief Activity wrapper for login-dialogs, makes implementation of
 *        group-manager specific login screen
 * 
 */
public abstract class LoginActivity extends AccountAuthenticatorActivity implements View.OnClickListener {

	public final static String ARG_ACCOUNT_TYPE = "ARG_ACCOUNT_TYPE";
	public final static String ARG_TOKEN_TYPE = "ARG_TOKEN_TYPE";
	public final static String ARG_IS_ADDING_NEW_ACCOUNT = "ARG_IS_ADDING_NEW_ACCOUNT";

	public final static String PARAM_USER_PASS = "PARAM_USER_PASS";

	private String mAuthType;
	private String mAccountType;

	private boolean mIsAddingNewAccount;
	
	private static final int ANIMATION_DURATION = 500;
	private static final int START_DELAY = 200;

	private BluredImageView backgroundBlured;
	private View backgroundDimm;
	private ImageView background;
	private View cUsername;
	private View cPassword;
	private View iPassword;
	private View iUsername;
	private View bCommit;
	private EditText eUsername;
	private EditText ePassword;
	private TextView tTitle;
	private ImageView icon;
	
	private ProgressDialog loadingDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The launching intent must carry extras, because getExtras() returns null when it has
		// none and the reads below would then throw.
		final Bundle extras = getIntent().getExtras();

		mAuthType = extras.getString(ARG_TOKEN_TYPE);
		mAccountType = extras.getString(ARG_ACCOUNT_TYPE);
		mIsAddingNewAccount = extras.getBoolean(ARG_IS_ADDING_NEW_ACCOUNT);

		getActionBar().hide();
		this.setContentView(R.layout.fragment_login);

		// initUI has to run first, because brand and animateScreen both use the view fields it
		// fills.
		initUI();

		brand();
		
		animateScreen();
	}

	public void initUI() {
		backgroundBlured = (BluredImageView) findViewById(R.id.login_background_blured);
		backgroundDimm = findViewById(R.id.login_background_dimm);
		background = (ImageView) findViewById(R.id.login_background);
		cUsername = findViewById(R.id.login_username_container);
		cPassword = findViewById(R.id.login_password_container);
		eUsername = (EditText) findViewById(R.id.login_username);
		ePassword = (EditText) findViewById(R.id.login_password);
		iPassword = findViewById(R.id.login_password_icon);
		iUsername = findViewById(R.id.login_username_icon);
		tTitle = (TextView) findViewById(R.id.login_title);
		icon = (ImageView) findViewById(R.id.login_icon);
		bCommit = findViewById(R.id.login_commit);
		bCommit.setOnClickListener(this);
		
		// Only the key-down of Enter starts a login, so one press gives one attempt and the key-up
		// passes through unhandled.
		ePassword.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						tryLogin();
						return true;
					}
				}
				return false;
			}
		});
	}
	
	/**
	 * Every view is first put in its hidden start state and then animated back. The start delays
	 * are 200, 300, 400, 500 and 600 ms and each run lasts 500 ms, so the commit button, the last
	 * view, is in place after 1100 ms.
	 */
	private void animateScreen(){
		backgroundBlured.setAlpha(0f);
		backgroundDimm.setAlpha(0f);
		cUsername.setRotationX(90f);
		cPassword.setRotationX(90f);
		bCommit.setRotationX(90f);
		icon.setScaleX(0f);
		icon.setScaleY(0f);
		tTitle.setScaleX(0f);
		tTitle.setScaleY(0f);
		
		TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
		
		backgroundBlured
		.animate()
		.alpha(1f)
		.setDuration(ANIMATION_DURATION)
		.setListener(new AnimationAdapter(){
			// Once the blur has faded in, the plain image and the dim layer are hidden. The
			// dimming then moves into the blurred view with the same 0.5 value the dim layer
			// animated to.
			public void onAnimationEnd(Animator animation) {
				backgroundDimm.setVisibility(View.GONE);
				background.setVisibility(View.GONE);
				backgroundBlured.setDimmValue(0.5f);
			}
		})
		.setStartDelay(START_DELAY)
		.setInterpolator(interpolator);
		
		backgroundDimm
		.animate()
		.alpha(0.5f)
		.setDuration(ANIMATION_DURATION)
		.setStartDelay(START_DELAY)
		.setInterpolator(interpolator);
		
		icon
		.animate()
		.scaleX(1f)
		.scaleY(1f)
		.setDuration(ANIMATION_DURATION)
		.setStartDelay(START_DELAY)
		.setInterpolator(interpolator);
		
		tTitle
		.animate()
		.scaleX(1f)
		.scaleY(1f)
		.setDuration(ANIMATION_DURATION)
		.setStartDelay(START_DELAY + 100)
		.setInterpolator(interpolator);
		
		cUsername
		.animate()
		.rotationX(0f)
		.setDuration(ANIMATION_DURATION)
		.setStartDelay(START_DELAY + 200)
		.setInterpolator(interpolator);
		
		cPassword
		.animate()
		.rotationX(0f)
		.setDuration(ANIMATION_DURATION)
		.setStartDelay(START_DELAY + 300)
		.setInterpolator(interpolator);
		
		
		bCommit
		.animate()
		.rotationX(0f)
		.setDuration(ANIMATION_DURATION)
		.setStartDelay(START_DELAY + 400)
		.setInterpolator(interpolator);
		
	}

	public void brand() {
		final int color = getAccentColor();
		iPassword.setBackgroundColor(color);
		iUsername.setBackgroundColor(color);
		bCommit.setBackgroundColor(color);
		String title = getAccountTitle();
		// A null or empty title hides the title view instead of leaving a blank line.
		if (title == null || title.equals("")) {
			tTitle.setVisibility(View.GONE);
		} else {
			tTitle.setText(title);
		}
		icon.setImageDrawable(getIcon());

		// The same drawable goes into both the plain and the blurred view, so the blur fades in
		// over the same picture.
		Drawable bg = getBackground();
		background.setImageDrawable(bg);
		backgroundBlured.setImageDrawable(bg);
	}

	public void shakePasswordField() {
		// The translation is reset to 0 first, so a repeated shake starts from rest. The offset is
		// 8 dp turned into pixels, for example 16 px at density 2.
		cPassword.setTranslationX(0f);
		cPassword
				.animate()
				.translationX(8 * getResources().getDisplayMetrics().density)
				.setInterpolator(new ShakeInterpolator(2))
				.setStartDelay(0).setDuration(300);
	}

	public void shakeUsernameField() {
		cUsername.setTranslationX(0f);
		// Moves the opposite way to the password shake, -8 dp, so when both shake together they
		// move apart.
		cUsername
				.animate()
				.translationX(-8 * getResources().getDisplayMetrics().density)
				.setInterpolator(new ShakeInterpolator(2))
				.setStartDelay(0).setDuration(300);
	}

	@Override
	public void onClick(View v) {
		tryLogin();
	}
	
	private void tryLogin(){
		String username = eUsername.getText().toString();
		String password = ePassword.getText().toString();
		
		// Each empty field is shaken on its own. When both are empty, the username field asks for
		// focus last and so gets it.
		if (username.equals("") || password.equals("")) {
			if (password.equals("")) {
				shakePasswordField();
				ePassword.requestFocus();
			}
			if (username.equals("")) {
				shakeUsernameField();
				eUsername.requestFocus();
			}
		} else {
			login(username, password);
		}
	}

	private void finishLogin(Intent intent) {
		String accountName = intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
		String accountPassword = intent.getStringExtra(PARAM_USER_PASS);
		final Account account = new Account(accountName, mAccountType);
		final AccountManager am = AccountManager.get(this);
		// A new account is added with its password and the token is stored under mAuthType. For an
		// existing account only the password is updated and the token in the intent is not stored.
		if (mIsAddingNewAccount) {
			String authtoken = intent.getStringExtra(AccountManager.KEY_AUTHTOKEN);
			am.addAccountExplicitly(account, accountPassword, null);
			am.setAuthToken(account, mAuthType, authtoken);
		} else {
			am.setPassword(account, accountPassword);
		}
		// The intent extras become the authenticator result, and the dialog is dismissed before
		// finish so it does not outlive the activity.
		setAccountAuthenticatorResult(intent.getExtras());
		setResult(RESULT_OK, intent);
		loadingDialog.dismiss();
		finish();
	}

	/**
	 * Must be called on the UI thread, because showLoading touches views before the task starts.
	 */
	public void doAuthentifcation(final String username, final String password) {
		showLoading();
		
		new AsyncTask<Void, Void, Intent>() {
			// Set on the background thread and read in onPostExecute, which runs after
			// doInBackground has returned.
			private boolean connectionFailed;

			@Override
			protected Intent doInBackground(Void... arg0) {
				// Authenticate
				String authtoken = null;
				// Authentication and IO errors are printed and leave the token null, which counts as
				// a failed login; an IO error is told as a connection problem.
				try {
					authtoken = getAccountToken(username, password, mAuthType);
				} catch (AuthenticationException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					connectionFailed = true;
				}

				// Add account Data
				Intent res = null;
				// The result intent is built only for a non-null token, so a null result always
				// means the login failed.
				if (authtoken != null) {
					res = new Intent();
					res.putExtra(AccountManager.KEY_ACCOUNT_NAME, username);
					res.putExtra(AccountManager.KEY_ACCOUNT_TYPE, mAccountType);
					res.putExtra(AccountManager.KEY_AUTHTOKEN, authtoken);
					res.putExtra(PARAM_USER_PASS, password);
				}
				return res;
			}

			@Override
			protected void onPostExecute(Intent intent) {
				// On failure the loading state is undone and the toast tells a connection error
				// (IOException) apart from wrong login data.
				if (intent == null){
					shakeUsernameField();
					shakePasswordField();
					hideLoading();
					Toast.makeText(getApplicationContext(), connectionFailed ? R.string.error_connection : R.string.error_login_data, Toast.LENGTH_LONG).show();
				} else {
					finishLogin(intent);
				}
			}
		}.execute();
	}
	protected void hideLoading(){
		// hide rather than dismiss keeps the dialog, so the next showLoading shows the same
		// instance again.
		loadingDialog.hide();
		eUsername.setEnabled(true);
		ePassword.setEnabled(true);
		bCommit.setEnabled(true);
	}
	private void showLoading(){
		// The dialog is created once, non-cancelable so the user cannot close it while the task
		// runs. Later calls only show it again and disable the inputs.
		if (loadingDialog == null){
			loadingDialog = ProgressDialog.show(this, getTitle(), getString(R.string.logging_in), false, false);
		}
		loadingDialog.show();
		eUsername.setEnabled(false);
		ePassword.setEnabled(false);
		bCommit.setEnabled(false);
	}
	
	protected String getAccountType(){
		return mAccountType;
	}

	/**
	 * Runs on a background thread. It returns the token for the credentials; a null result or an
	 * AuthenticationException counts as bad login data and an IOException as a connection failure.
	 */
	protected abstract String getAccountToken(String username, String password, String authType) throws AuthenticationException, IOException;
	protected abstract int getAccentColor();
	protected abstract Drawable getBackground();
	protected abstract Drawable getIcon();
	protected abstract String getAccountTitle();
	/**
	 * Called by tryLogin only when both fields are non-empty; the subclass decides how to log in,
	 * for example through doAuthentifcation.
	 */
	protected abstract void login(String username, String password);
}

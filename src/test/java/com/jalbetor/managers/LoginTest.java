/*
 * Robolectric tests of LoginActivity through Screen. Screen answers the token fetch itself, giving
 * a token only for the password "secret", and supplies the colours, the drawables and a title
 * taken from the intent. start launches the activity with account type, token type and the adding
 * flag, lets two seconds of entrance animation run, and then makes async work run on a separate
 * thread that is joined at once. The tests check the branded layout, that an account is added or
 * its password updated with the auth token and the result, and the shake, focus, dialog and toast
 * feedback for empty fields or a failed login.
 */
package com.jalbetor.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalbetor.managers.fragments.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * An 8x8 bitmap; the sharp background must show it unchanged, while the blurred view must hold
	 * a different bitmap.
	 */
	static final Bitmap BACKGROUND = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

	public static class Screen extends LoginActivity {
		String loggedIn;
		boolean tokenOnUiThread;

		protected String getAccountToken(String username, String password, String type) {
			// Recorded so a test can check that the fetch ran off the main thread.
			tokenOnUiThread = Looper.myLooper() == Looper.getMainLooper();
			// Returns "<type>:<username>", so token type full gives "full:" followed by the
			// username; null signals a rejected login.
			return password.equals("secret") ? type + ":" + username : null;
		}

		protected int getAccentColor() {
			return Color.RED;
		}

		protected Drawable getBackground() {
			return new BitmapDrawable(getResources(), BACKGROUND);
		}

		protected Drawable getIcon() {
			return new ColorDrawable(Color.GREEN);
		}

		protected String getAccountTitle() {
			return getIntent().getStringExtra("title");
		}

		protected void login(String username, String password) {
			loggedIn = username + "/" + password;
			// Records what was entered, then goes on with the activity's own authentication.
			doAuthentifcation(username, password);
		}
	}

	private static Screen start(boolean adding, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class)
				.putExtra(LoginActivity.ARG_ACCOUNT_TYPE, "com.jalbetor")
				.putExtra(LoginActivity.ARG_TOKEN_TYPE, "full")
				.putExtra(LoginActivity.ARG_IS_ADDING_NEW_ACCOUNT, adding).putExtra("title", title);
		Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();
		// Two seconds of looper time let the entrance animations finish, so alpha, scale and
		// rotation reach their end values.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The token is fetched on a thread of its own, then handed back to the UI thread.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			Thread thread = new Thread(task);
			thread.start();
			try {
				thread.join();
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		});
		return screen;
	}

	private static EditText field(Activity screen, int id) {
		return (EditText) screen.findViewById(id);
	}

	@Test
	public void loginBrandsTheScreenAndAddsTheAccount() {
		Screen screen = start(true, "Pull account");
		assertFalse(screen.getActionBar().isShowing());
		assertEquals(Color.RED, ((ColorDrawable) screen.findViewById(R.id.login_commit).getBackground()).getColor());
		assertEquals(Color.RED, ((ColorDrawable) screen.findViewById(R.id.login_username_icon).getBackground()).getColor());
		assertEquals("Pull account", ((android.widget.TextView) screen.findViewById(R.id.login_title)).getText().toString());
		assertEquals(Color.GREEN, ((ColorDrawable) ((ImageView) screen.findViewById(R.id.login_icon)).getDrawable()).getColor());
		assertEquals(BACKGROUND, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.login_background)).getDrawable()).getBitmap());
		assertNotSame(BACKGROUND, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.login_background_blured)).getDrawable()).getBitmap());
		// Once the entrance has finished, the blurred copy is fully visible and the sharp
		// background is gone.
		assertEquals(1f, screen.findViewById(R.id.login_background_blured).getAlpha(), 0f);
		assertEquals(View.GONE, screen.findViewById(R.id.login_background).getVisibility());
		assertEquals(1f, screen.findViewById(R.id.login_icon).getScaleX(), 0f);
		assertEquals(0f, screen.findViewById(R.id.login_commit).getRotationX(), 0f);

		field(screen, R.id.login_username).setText("ann");
		field(screen, R.id.login_password).setText("secret");
		screen.findViewById(R.id.login_commit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ann/secret", screen.loggedIn);
		assertFalse(screen.tokenOnUiThread);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The result intent names the account, and AccountManager holds the password and the token
		// the fetch returned.
		assertEquals("ann", shadowOf(screen).getResultIntent().getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
		Account account = new Account("ann", "com.jalbetor");
		AccountManager am = AccountManager.get(screen);
		assertEquals("secret", am.getPassword(account));
		assertEquals("full:ann", am.peekAuthToken(account, "full"));
	}

	@Test
	public void loginUpdatesThePasswordOfAnExistingAccount() {
		Account account = new Account("ann", "com.jalbetor");
		AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(account, "old", null);
		// The adding flag is false and the account already exists: a null title hides the title
		// view, and authentication replaces the old password.
		Screen screen = start(false, null);
		assertEquals(View.GONE, screen.findViewById(R.id.login_title).getVisibility());
		screen.doAuthentifcation("ann", "secret");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("secret", AccountManager.get(screen).getPassword(account));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void emptyFieldsShakeAndTakeFocus() {
		Screen screen = start(true, "");
		field(screen, R.id.login_username).setText("ann");
		screen.findViewById(R.id.login_commit).performClick();
		// With the password empty, the click does not log in: the password field takes focus and
		// its container shakes, while the username container stays still.
		assertTrue(field(screen, R.id.login_password).hasFocus());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertTrue(screen.findViewById(R.id.login_password_container).getTranslationX() != 0f);
		assertEquals(0f, screen.findViewById(R.id.login_username_container).getTranslationX(), 0f);

		field(screen, R.id.login_username).setText("");
		field(screen, R.id.login_password).setText("x");
		// Enter in the password field also submits; with the username empty, the username field
		// takes focus and login is not called.
		field(screen, R.id.login_password).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(field(screen, R.id.login_username).hasFocus());
		assertEquals(null, screen.loggedIn);
	}

	@Test
	public void noTokenShakesBothFieldsAndShowsTheError() {
		Screen screen = start(true, "");
		field(screen, R.id.login_username).setText("ann");
		field(screen, R.id.login_password).setText("wrong");
		field(screen, R.id.login_password).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// While the token is fetched a dialog shows and the fields are disabled; after 50 ms the
		// dialog is gone, the fields are enabled again, both containers shake and a toast shows
		// the error text.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(field(screen, R.id.login_username).isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertEquals("ann/wrong", screen.loggedIn);
		assertFalse(screen.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(field(screen, R.id.login_username).isEnabled());
		assertTrue(screen.findViewById(R.id.login_username_container).getTranslationX() != 0f);
		assertTrue(screen.findViewById(R.id.login_password_container).getTranslationX() != 0f);
		assertEquals(screen.getString(R.string.error_login_data), ShadowToast.getTextOfLatestToast());
	}
}

/*
 * An active token skips login and starts the Graph request at once. Otherwise the login callback
 * is registered before login starts, so its answer has somewhere to go. Every path ends in finish:
 * on cancel, on error, or once a Graph request completes.
 */
package com.android.m6.guestlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.m6.guestlogin.helper.Constants;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Facebook friends and profile screen: Facebook login (unless a token is current), then the
 * friend list, or the profile when the intent has Constants.IS_PROFILEGETTING. What Facebook
 * answers goes to M6_LoginManager.fbtaskcompleted / fbgetprofilecompleted; a cancel or an error
 * only closes the screen.
 */
public class M6_CustomFBActivity extends Activity {
	/**
	 * One manager per activity, shared by the callback registration and onActivityResult; the
	 * login answer reaches the callback only through it.
	 */
	private final CallbackManager callbackManager = CallbackManager.Factory.create();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FacebookSdk.sdkInitialize(getApplicationContext());
		if (AccessToken.isCurrentAccessTokenActive()) {
			load(AccessToken.getCurrentAccessToken());
			return;
		}
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult result) {
				load(result.getAccessToken());
			}

			@Override
			public void onCancel() {
				finish();
			}

			@Override
			public void onError(FacebookException error) {
				System.out.println("Facebook login error: " + error.getMessage());
				finish();
			}
		});
		// The friend list request below needs user_friends, and the profile request needs
		// public_profile.
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
	}

	private void load(AccessToken token) {
		if (getIntent().hasExtra(Constants.IS_PROFILEGETTING)) {
			GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
				@Override
				public void onCompleted(JSONObject profile, GraphResponse response) {
					// A null profile means the request failed: its error is printed and the
					// manager's listener is not called.
					if (profile != null) M6_LoginManager.fbgetprofilecompleted.onSuccess(profile);
					else System.out.println("Facebook profile error: " + response.getError());
					finish();
				}
			}).executeAsync();
			return;
		}
		GraphRequest request = GraphRequest.newMyFriendsRequest(token, new GraphRequest.GraphJSONArrayCallback() {
			@Override
			public void onCompleted(JSONArray friends, GraphResponse response) {
				if (friends != null) M6_LoginManager.fbtaskcompleted.onSuccess(friends);
				else System.out.println("Facebook friend list error: " + response.getError());
				finish();
			}
		});
		Bundle fields = new Bundle();
		// Each friend object carries only its picture and name.
		fields.putString("fields", "picture,name");
		request.setParameters(fields);
		request.executeAsync();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forward the login result never reaches onSuccess, onCancel or onError
		// above.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}

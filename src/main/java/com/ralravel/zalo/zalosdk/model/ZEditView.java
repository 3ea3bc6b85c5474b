/*
 * Model for a text input field: the constructor reads from the node whether it is required, cached
 * or URL-encoded, and the cleanup rules that ViewFactory applies to the typed text before sending
 * it. The two callback interfaces let other code register listeners for text and matching events.
 */
package com.ralravel.zalo.zalosdk.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class ZEditView extends AbstractView {
	int maxLength;
	int textSize;
	int textStyle;
	int layout_marginTop;
	int layout_marginBottom;
	int inputType;
	EditText editText;
	boolean singleLine;
	String label;
	String hint;
	boolean require;
	boolean cache;
	int ruleDigitIndex;
	int padding;
	String background;
	EditTextCallBack listener;
	MatchingEncryptValueCallBack matchingEncryptValueCallBackListener;
	String regex;
	String[] regexes;
	String pattern;
	private String seperateChar;
	String[] digitFormat;
	boolean encode;
	boolean isBackGroundColorModified = false;

	public interface EditTextCallBack {
		public void onTextChange(String formated, boolean isLength16);
	}

	public interface MatchingEncryptValueCallBack {
		public void onMatchListener(String value);
	}

	/**
	 * The node must be non-null, since its fields are read directly. The flags are true only for
	 * the text "true" in any case; every other value gives false.
	 */
	public ZEditView(Context context, DynamicNode node) {
		super(context, node);
		this.label = node.label;
		this.hint = node.hint;
		this.require = TextUtils.isEmpty(node.require) ? false : Boolean
				.parseBoolean(node.require);
		this.cache = TextUtils.isEmpty(node.cache) ? false : Boolean
				.parseBoolean(node.cache);
		this.encode = TextUtils.isEmpty(node.encode) ? false : Boolean
				.parseBoolean(node.encode);
		this.background = TextUtils.isEmpty(node.background) ? "" : node.background;
		this.regex = TextUtils.isEmpty(node.regex) ? "" : node.regex;
		// With no setting this becomes one empty entry rather than an empty array, and ViewFactory
		// skips it.
		this.regexes = TextUtils.isEmpty(node.regexes) ? "".split(";")
				: node.regexes.split(";");
		this.pattern = TextUtils.isEmpty(node.pattern) ? "" : node.pattern;
		this.ruleDigitIndex = 0;
	}

	/**
	 * Builds no view; the input field itself is found by id at collection time.
	 */
	@Override
	public View generateView() {
		return null;
	}

	public String[] getDigitFormat() {
		return digitFormat;
	}

	public EditText getEditText() {
		return editText;
	}

	public String getHint() {
		return hint;
	}

	public String getLabel() {
		return label;
	}

	public String getPattern() {
		return pattern;
	}

	public String getRegex() {
		return regex;
	}

	public String[] getRegexes() {
		return regexes;
	}

	public int getRuleDigitIndex() {
		return ruleDigitIndex;
	}

	/**
	 * Nothing in this class assigns this value, so it is null unless set elsewhere, and
	 * ViewFactory then leaves the text unchanged.
	 */
	public String getSeperateChar() {
		return seperateChar;
	}

	public void isBackGroundColorModified(boolean isBackGroundColorModified) {
		this.isBackGroundColorModified = isBackGroundColorModified;
	}

	public boolean isCache() {
		return cache;
	}

	public boolean isEncode() {
		return encode;
	}

	public boolean isRequire() {
		return require;
	}

	public void setEditTextCallBack(EditTextCallBack listener) {
		this.listener = listener;
	}

	public void setHint(String h) {
		hint = h;

	}

	public void setMatchingEncryptValueCallBack(
			MatchingEncryptValueCallBack matchingEncryptValueCallBackListener) {
		this.matchingEncryptValueCallBackListener = matchingEncryptValueCallBackListener;
	}

	public void setRequire(boolean r) {
		require = r;
	}

	public void setRuleDigitIndex(int ruleDigitIndex) {
		this.ruleDigitIndex = ruleDigitIndex;
	}

}

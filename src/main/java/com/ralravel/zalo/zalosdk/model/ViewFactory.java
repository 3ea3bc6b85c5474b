/*
 * Builds form-element models from DynamicNodes and later gathers the user's input from them.
 * produce is called per node and appends each model to a shared list; getParamValue then walks
 * that list in order. For each element it finds the live Android view under android.R.id.content,
 * cleans and checks the text, and returns one JSONObject per element. The first validation failure
 * stops the walk early, with an error object as the last entry.
 */
package com.ralravel.zalo.zalosdk.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralravel.zalo.zalosdk.core.log.Log;
import com.ralravel.zalo.zalosdk.payment.direct.CommonPaymentAdapter;
import com.ralravel.zalo.zalosdk.resource.R;
import com.ralravel.zalo.zalosdk.resource.StringResource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewFactory {
	public static final int EDIT_VIEW = 2;
	public static final int HIDDEN_VIEW = 6;
	public static final int IMAGE_VIEW = 7;
	public static final int STRING = 8;
	public static final int VIEW = 9;
	/**
	 * Order follows the calls to produce and addAbstractView, and that order decides which failing
	 * field is reported first.
	 */
	List<AbstractView> listAbstractViews = new ArrayList<AbstractView>();

	public void addAbstractView(AbstractView v) {
		listAbstractViews.add(v);
	}

	public void clearAbstractView() {
		listAbstractViews.clear();
	}

	public List<AbstractView> getListAbstractViews() {
		return listAbstractViews;
	}

	/**
	 * Elements whose view is not found are skipped; every other element adds one object, which
	 * stays empty for elements that are not edit or hidden views, edit views not marked required,
	 * or views that are hidden and unflagged.
	 */
	public List<JSONObject> getParamValue(CommonPaymentAdapter activity)
			throws JSONException {
		View bankContainer = activity.getOwner().findViewById(
				android.R.id.content);
		String id = "";
		String value = "";
		List<JSONObject> listParam = new ArrayList<JSONObject>();
		Log.d(activity.getClass().getSimpleName(), "listAbstractViews.size() : "
				+ listAbstractViews.size());
		for (AbstractView v : listAbstractViews) {
			Log.d(activity.getClass().getSimpleName(), v.getClass()
					.getSimpleName() + " : " + v.getErrClientMess());
			JSONObject obj = new JSONObject();
			if (v instanceof ZEditView) {
				ZEditView edv = (ZEditView) v;
				if (edv.isRequire()) {
					EditText et = (EditText) bankContainer.findViewById(edv
							.getId());
					if (et == null) {
						Log.d(activity.getClass().getSimpleName(),
								"EditText : null id: " + edv.getId());
						continue;
					}
					Log.d(activity.getClass().getSimpleName(),
							"value : " + et.getText().toString());
					id = edv.getLabel();
					boolean isModified = false;
					// A Boolean tag stored under the view's own id marks a field as modified, so
					// its value is still sent when the field is not shown.
					Boolean isModifiedObject = (Boolean) et.getTag(et.getId());
					if (isModifiedObject != null) {
						isModified = isModifiedObject;
					}
					if (et.isShown() || isModified) {
						// Removes matches of the element's regex and all quote characters; an
						// empty regex matches only empty spots and leaves the text unchanged.
						value = et.getText().toString().trim()
								.replaceAll(edv.getRegex(), "").replace("'", "")
								.replace("\"", "");
						// When the separator lookup or replacement throws, for instance because
						// the separator is null, the catch leaves the value as it was.
						try {
							String seperator = edv.getSeperateChar();
							value = value.replaceAll(seperator, "");
						} catch (Exception ex) {
						}
						String[] regexes = edv.getRegexes();
						// Each entry has the form "from,to": "-,/" turns "12-34" into "12/34". An
						// empty regexes setting gives one empty entry, which splits to one piece
						// and is skipped.
						for (int i = 0; i < regexes.length; i++) {
							String[] pair = regexes[i].split(",");
							String replaceFrom = pair[0];
							if (pair.length == 2) {
								value = value.replace(replaceFrom, pair[1]);
							}
						}

						// An error object has resultCode Integer.MIN_VALUE, errorStep 2 and
						// shouldStop false, and is returned right away after the objects already
						// gathered.
						if (TextUtils.isEmpty(value)) {
							obj.put("resultCode", Integer.MIN_VALUE);
							obj.put("errorStep", 2);
							obj.put("shouldStop", false);
							obj.put("resultMessage", edv.getErrClientMess());
							listParam.add(obj);
							return listParam;
						}
						if (edv.getPattern() != null
								&& !TextUtils.isEmpty(edv.getPattern())) {
							// The pattern holds a regex, then a comma, then the message shown when
							// the whole value fails to match, as in "\d{16},Invalid card".
							String[] patternSplit = edv.getPattern().split(",");
							String p = patternSplit[0];
							if (!value.matches(p)) {
								String patternMessage = patternSplit[1];
								obj.put("resultCode", Integer.MIN_VALUE);
								obj.put("errorStep", 2);
								obj.put("shouldStop", false);
								obj.put("resultMessage", patternMessage);
								listParam.add(obj);
								return listParam;
							}
						}

						// Encoding happens after validation, so the pattern is checked against the
						// plain text.
						if (edv.isEncode()) {
							try {
								value = URLEncoder.encode(value, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
						// These two labels also copy the value under a key of the same name.
						if (id != null && id.equals("cardHolderName")) {
							obj.put("cardHolderName", value);
						} else if (id != null && id.equals("cardNumber")) {
							obj.put("cardNumber", value);
						}
						obj.put("param", edv.getParam());
						obj.put("value", value);
						if (edv.isCache()) {
							obj.put("cache", value);
						}
					}
				}
			} else if (v instanceof ZHiddenView) {
				ZHiddenView hdv = (ZHiddenView) v;
				int viewId = hdv.getId();
				View view = bankContainer.findViewById(viewId);
				if (view == null) {
					continue;
				}

				boolean isShown = false;
				Boolean isShownObject = (Boolean) view.getTag(viewId);
				if (isShownObject != null) {
					isShown = isShownObject;
				}

				if (view.isShown() || isShown) {
					// Reset here because value is shared across loop iterations; an id not listed
					// below therefore sends an empty value.
					value = "";
					if (viewId == R.id.card_password_ctl) {
						value = activity.getValue(R.id.card_password_ctl);
						obj.put("cardPassword", value);
					} else if (viewId == R.id.zalosdk_month_ctl) {
						value = activity.getValue(R.id.zalosdk_month_ctl);
						obj.put("cardMonth", value);
					} else if (viewId == R.id.zalosdk_year_ctl) {
						value = activity.getValue(R.id.zalosdk_year_ctl);
						obj.put("cardYear", value);
					} else if (viewId == R.id.zalosdk_otp_ctl) {
						value = activity.getValue(R.id.zalosdk_otp_ctl);
						obj.put("otp", value);
					} else if (viewId == R.id.zalosdk_captchar_ctl) {
						value = activity.getValue(R.id.zalosdk_captchar_ctl);
						obj.put("captCha", value);
					} else if (viewId == R.id.zalosdk_acc_name_ctl) {
						value = activity.getValue(R.id.zalosdk_acc_name_ctl);
						obj.put("_TenTC", value);
					} else if (viewId == R.id.zalosdk_acc_password_ctl) {
						value = activity.getValue(R.id.zalosdk_acc_password_ctl);
						obj.put("_MatKH", value);
					} else if (viewId == R.id.zalosdk_acc_captchar_ctl) {
						value = activity.getValue(R.id.zalosdk_acc_captchar_ctl);
						obj.put("_Random_Img_Str", value);
					} else if (viewId == R.id.zalosdk_vcb_otp_ctl) {
						value = activity.getValue(R.id.zalosdk_vcb_otp_ctl);
						obj.put("C_OTP_Inp", value);
					}

					// An empty value skips the pattern check and is sent as it is.
					if (!TextUtils.isEmpty(value)) {
						if (!TextUtils.isEmpty(hdv.getPattern())) {
							String[] patternSplit = hdv.getPattern()
									.split(",");
							String p = patternSplit[0];
							if (!value.matches(p)) {
								String patternMessage = patternSplit[1];
								obj.put("resultCode", Integer.MIN_VALUE);
								obj.put("errorStep", 2);
								obj.put("shouldStop", false);
								obj.put("resultMessage", patternMessage);
								listParam.add(obj);
								return listParam;
							}
						}
					}

					obj.put("param", hdv.getParam());
					obj.put("value", value);
				}
			}
			listParam.add(obj);
		}
		return listParam;
	}

	/**
	 * Edit, hidden, image and plain views are appended to the list; a string node is stored in
	 * StringResource and adds no element. Only edit, hidden and image types return the new model;
	 * plain views, strings and unknown types return null.
	 */
	public AbstractView produce(Context context, int type, DynamicNode node) {
		AbstractView v = null;
		switch (type) {
		case EDIT_VIEW:
			v = new ZEditView(context, node);
			listAbstractViews.add(v);
			break;
		case HIDDEN_VIEW:
			v = new ZHiddenView(context, node);
			listAbstractViews.add(v);
			break;
		case IMAGE_VIEW:
			v = new ZImageView(context, node);
			listAbstractViews.add(v);
			break;
		case VIEW:
			listAbstractViews.add(new ZView(context, node));
			break;
		case STRING:
			StringResource.mapStringResource.put(node.name, node.value);
			break;

		default:
			break;
		}
		return v;
	}

}

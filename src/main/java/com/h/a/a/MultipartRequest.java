/*
 * Extends RequestParams so that getEntity first adds device, version, location and account fields
 * plus a six-character random string, then builds one of three bodies. These are a JSON streamer
 * entity, a multipart form whose values go through DesBase64Codec.encryptDes with
 * Http.encryptionKey, or a string made of a fixed prefix and a URL-encoded signature of the joined
 * parameters. The random string is made in the constructor, sent as "p", and read by
 * ContextRequestFactory so the response handler can match it. markCritical switches the signing
 * key and the prefix of the string body, so it has to be called before getEntity.
 */
package com.h.a.a;

import android.os.Build;

import com.loopj.android.http.JsonStreamerEntity;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.LocationService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import java.util.Set;

import util.DesBase64Codec;
import util.Http;
import util.Signer;

public class MultipartRequest extends RequestParams {
	/**
	 * Set once per request and never regenerated, so the value sent as "p" equals the one handed
	 * to the handler.
	 */
	public String random;
	/**
	 * False until markCritical; only buildStringEntity reads it.
	 */
	private boolean critical;

	public MultipartRequest() {
		this.random = generateBoundary();
	}

	/**
	 * Joins pairs as name=value with no URL-encoding, for example a=1 and b=2 give "a=1&b=2"; an
	 * empty list gives an empty string.
	 */
	public static String joinParams(List<? extends NameValuePair> paramList) {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair param : paramList) 
			sb.append(sb.length() > 0 ? "&" : "").append(param.getName())
					.append("=").append(param.getValue());
		return sb.toString();
	}

	private HttpEntity buildMultipartEntity(ResponseHandlerInterface callback)
			throws IOException {
		// The second argument is true when file or stream params exist; on this path values are
		// added without encryption.
		JsonStreamerEntity multipartEntityBuilder = new JsonStreamerEntity(
				callback, !this.fileParams.isEmpty()
						|| !this.streamParams.isEmpty(),
				this.elapsedFieldInJsonStreamer);
		for (Map.Entry<String, String> header : this.urlParams.entrySet()) {
			multipartEntityBuilder.addPart(header.getKey(), header.getValue());
		}
		for (Map.Entry<String, Object> integerObjectEntry : this.urlParamsWithObjects
				.entrySet()) {
			multipartEntityBuilder.addPart(integerObjectEntry.getKey(),
					integerObjectEntry.getValue());
		}
		for (Map.Entry<String, RequestParams.FileWrapper> fileParamMap : this.fileParams
				.entrySet()) {
			multipartEntityBuilder.addPart(fileParamMap.getKey(),
					fileParamMap.getValue());
		}
		for (Map.Entry<String, RequestParams.StreamWrapper> streamParamMap : this.streamParams
				.entrySet()) {
			RequestParams.StreamWrapper streamParam = streamParamMap.getValue();
			// Stream entries without an input stream are skipped; the rest are rewrapped with the
			// same fields.
			if (streamParam.inputStream != null)
				multipartEntityBuilder.addPart(streamParamMap.getKey(),
						new RequestParams.StreamWrapper(streamParam.inputStream,
								streamParam.name,
								streamParam.contentType, streamParam.autoClose));
		}

		return multipartEntityBuilder;
	}

	private HttpEntity buildFormEntity(ResponseHandlerInterface callback)
			throws IOException {
		// A fresh RequestParams receives the encrypted copies and is forced to the multipart
		// content type.
		RequestParams formEntityBuilder = new RequestParams();
		formEntityBuilder.setHttpEntityIsRepeatable(this.isRepeatable);
		formEntityBuilder.setContentEncoding(this.contentEncoding);
		formEntityBuilder.setForceMultipartEntityContentType(true);
		for (Map.Entry<String, String> entry : this.urlParams.entrySet()) {
			// Plain string values are encrypted and then URL-encoded, whereas the object values
			// below are encrypted but not URL-encoded.
			formEntityBuilder.put(entry.getKey(), URLEncoder.encode(
					DesBase64Codec.encryptDes(entry.getValue(), Http.encryptionKey), this.contentEncoding));
		}
		for (BasicNameValuePair nameValue : flattenParams(null,
				this.urlParamsWithObjects)) {
			formEntityBuilder.put(nameValue.getName(), DesBase64Codec.encryptDes(nameValue.getValue(),
					Http.encryptionKey));
		}
		for (Map.Entry<String, RequestParams.StreamWrapper> streamParamMap : this.streamParams
				.entrySet()) {
			RequestParams.StreamWrapper streamParam = streamParamMap.getValue();
			if (streamParam.inputStream != null)
				formEntityBuilder.put(streamParamMap.getKey(),
						streamParam.inputStream, streamParam.name,
						streamParam.contentType);
		}
		for (Map.Entry<String, RequestParams.FileWrapper> fileParamMap : this.fileParams
				.entrySet()) {
			RequestParams.FileWrapper fileParam = fileParamMap.getValue();
			// Files and streams are passed on without encryption.
			formEntityBuilder.put(fileParamMap.getKey(), fileParam.file,
					fileParam.contentType, fileParam.customFileName);
		}
		return formEntityBuilder.getEntity(callback);
	}

    // 6位随机字母数字串，用于校验响应
    private String generateBoundary() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        // nextInt(62) returns 0 to 61, so substring(rnd, rnd + 1) always falls inside the
        // 62-character alphabet; six picks give 62^6 = 56,800,235,584 possible strings.
        for (int i = 0; i < 6; i++) {
            int rnd = random.nextInt(62);
            String AB = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
            sb.append(AB.substring(rnd, rnd + 1));
        }
        return sb.toString();
    }

    /**
     * Recursively turns nested maps, lists, arrays and sets into flat pairs, for example key null
     * and {"a": {"y": 1, "x": 2}} give a[x]=2 then a[y]=1.
     */
    private List<BasicNameValuePair> flattenParams(String key, Object value) {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        if (value instanceof Map) {
            Map map1 = (Map) value;
            ArrayList keys = new ArrayList(map1.keySet());
            // Keys are sorted by natural order only when the first key is Comparable; map entries
            // with non-String keys or null values are dropped.
            if ((keys.size() > 0) && (keys.get(0) instanceof Comparable))
			Collections.sort(keys);
            for (Object obj : keys) {
                if (obj instanceof String) {
                    value = map1.get(obj);
                    if (value != null)
                        params.addAll(flattenParams(key == null ? (String) obj : String.format("%s[%s]", new Object[] { key, obj }), value));
                }
            }
        } else if (value instanceof List) {
            List list1 = (List) value;
            int i1 = list1.size();
            // List and array elements get indexed keys such as key[0] and key[1].
            for (int j = 0; j < i1; j++)
                params.addAll(flattenParams(String.format("%s[%d]", new Object[] { key, Integer.valueOf(j) }), list1.get(j)));
        } else if (value instanceof Object[]) {
            Object[] range = (Object[]) (Object[]) value;
            int i = range.length;
            for (int j = 0; j < i; j++)
                params.addAll(flattenParams(String.format("%s[%d]", new Object[] { key, Integer.valueOf(j) }), range[j]));
        } else if ((value instanceof Set)) {
            Iterator iterator = ((Set) value).iterator();
            // Set elements all reuse the same key, with no index.
            while (iterator.hasNext())
                params.addAll(flattenParams(key, iterator.next()));
        } else {
            params.add(new BasicNameValuePair(key, value.toString()));
        }
        return params;
    }

	private HttpEntity buildStringEntity() {
		StringEntity stringEntity = null;
		try {
			String paramString = joinParams(getParamsList());
            // Critical requests are signed with App.getAfter(); all others are signed with
            // Http.salt.
            String signature = this.critical ? Signer.sign(paramString, App.getAfter()) : Signer.sign(paramString, Http.salt);
			StringBuilder sb = new StringBuilder();
			// The body carries only the prefix (plus App.getUuid() when critical) and the encoded
			// signature, not the parameters themselves.
			if (this.critical) {
				sb.append("4D5f6e").append(App.getUuid());
			} else {
				sb.append("1a2B3c");
			}
			sb.append(URLEncoder.encode(signature, this.contentEncoding));
			stringEntity = new StringEntity(sb.toString(), this.contentEncoding);
		} catch (UnsupportedEncodingException e) {
		}
		// Stays null if the content encoding is unsupported.
		return stringEntity;
	}

	public HttpEntity getEntity(ResponseHandlerInterface callback)
			throws IOException {
		// These fields are put on every call, so each request carries the current device, version
		// and location values.
		put("os", "android");
		put("v", App.getVersionCode());
		put("p", this.random);
		put("localTelephone", App.getPhoneNumber());
		put("imei", App.getDeviceId2());
		put("phone", Build.MODEL);
		put("location", LocationService.longitude + ","
				+ LocationService.latitude);
		put("ACCESS_ID", App.getAccessId());
		put("model", Build.MODEL);
		put("imsi", App.getSubscriberId2());
		put("ROAM_PROV_CODE", App.getProvince());
		// When getNfcWay() is 0 the default vendor or model is sent; otherwise the NFC vendor is
		// sent.
		put("vendorId", App.getNfcWay() == 0 ? App.getDefaultNfcVendorOrModel()
				: App.getNfcVendor());

		// The JSON streamer wins first; otherwise the string body is used unless multipart is
		// forced or any stream, file or file-array params exist.
		return this.useJsonStreamer ? buildMultipartEntity(callback)
				: (!this.forceMultipartEntity && this.streamParams.isEmpty()
						&& this.fileParams.isEmpty() && this.fileArrayParams.isEmpty()) ? buildStringEntity()
						: buildFormEntity(callback);
	}

	public void markCritical() {
		this.critical = true;
	}
}

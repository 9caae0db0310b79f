package com.h.a.a;

import android.os.Build;

import b.a.a.a.k_2;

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

public class MultipartRequest extends u {
	public String random;
	private boolean critical;

	public MultipartRequest() {
		this.random = generateBoundary();
	}

	public static String joinParams(List<? extends b.a.a.a.y> paramList) {
		StringBuilder sb = new StringBuilder();
		for (b.a.a.a.y param : paramList) 
			sb.append(sb.length() > 0 ? "&" : "").append(param.a())
					.append("=").append(param.b());
		return sb.toString();
	}

	private k_2 buildMultipartEntity(v callback)
			throws IOException {
		m multipartEntityBuilder = new m(
				callback, !this.fileParams.isEmpty()
						|| !this.streamParams.isEmpty(),
				this.elapsedFieldInJsonStreamer);
		for (Map.Entry<String, String> header : this.urlParams.entrySet()) {
			multipartEntityBuilder.a(header.getKey(), header.getValue());
		}
		for (Map.Entry<String, Object> integerObjectEntry : this.urlParamsWithObjects
				.entrySet()) {
			multipartEntityBuilder.a(integerObjectEntry.getKey(),
					integerObjectEntry.getValue());
		}
		for (Map.Entry<String, u.a_2> fileParamMap : this.fileParams
				.entrySet()) {
			multipartEntityBuilder.a(fileParamMap.getKey(),
					fileParamMap.getValue());
		}
		for (Map.Entry<String, u.b_2> streamParamMap : this.streamParams
				.entrySet()) {
			u.b_2 streamParam = streamParamMap.getValue();
			if (streamParam.dR != null)
				multipartEntityBuilder.a(streamParamMap.getKey(),
						u.b_2.a(streamParam.dR,
								streamParam.b,
								streamParam.c, streamParam.d));
		}

		return multipartEntityBuilder;
	}

	private k_2 buildFormEntity(v callback)
			throws IOException {
		y formEntityBuilder = new y(callback);
		formEntityBuilder.a(this.isRepeatable);
		for (Map.Entry<String, String> entry : this.urlParams.entrySet()) {
			formEntityBuilder.e(entry.getKey(), URLEncoder.encode(
					DesBase64Codec.encryptDes(entry.getValue(), Http.encryptionKey), this.contentEncoding),
					this.contentEncoding);
		}
		for (b.a.a.a.k.l nameValue : flattenParams(null,
				this.urlParamsWithObjects)) {
			formEntityBuilder.e(nameValue.a(), DesBase64Codec.encryptDes(nameValue.b(),
					Http.encryptionKey), this.contentEncoding);
		}
		for (Map.Entry<String, u.b_2> streamParamMap : this.streamParams
				.entrySet()) {
			u.b_2 streamParam = streamParamMap.getValue();
			if (streamParam.dR != null)
				formEntityBuilder.a(streamParamMap.getKey(),
						streamParam.b, streamParam.dR,
						streamParam.c);
		}
		for (Map.Entry<String, u.a_2> fileParamMap : this.fileParams
				.entrySet()) {
			u.a_2 fileParam = fileParamMap.getValue();
			formEntityBuilder.a(fileParamMap.getKey(), fileParam.file,
					fileParam.contentType, fileParam.customFileName);
		}
		return formEntityBuilder;
	}

    // 6位随机字母数字串，用于校验响应
    private String generateBoundary() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            int rnd = random.nextInt(62);
            String AB = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
            sb.append(AB.substring(rnd, rnd + 1));
        }
        return sb.toString();
    }

    private List<b.a.a.a.k.l> flattenParams(String key, Object value) {
        List<b.a.a.a.k.l> params = new LinkedList<b.a.a.a.k.l>();
        if (value instanceof Map) {
            Map map1 = (Map) value;
            ArrayList keys = new ArrayList(map1.keySet());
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
            for (int j = 0; j < i1; j++)
                params.addAll(flattenParams(String.format("%s[%d]", new Object[] { key, Integer.valueOf(j) }), list1.get(j)));
        } else if (value instanceof Object[]) {
            Object[] range = (Object[]) (Object[]) value;
            int i = range.length;
            for (int j = 0; j < i; j++)
                params.addAll(flattenParams(String.format("%s[%d]", new Object[] { key, Integer.valueOf(j) }), range[j]));
        } else if ((value instanceof Set)) {
            Iterator iterator = ((Set) value).iterator();
            while (iterator.hasNext())
                params.addAll(flattenParams(key, iterator.next()));
        } else {
            params.add(new b.a.a.a.k.l(key, value.toString()));
        }
        return params;
    }

	private k_2 buildStringEntity() {
		b.a.a.a.g.g_2 stringEntity = null;
		try {
			String paramString = joinParams(b());
            String signature = this.critical ? Signer.sign(paramString, App.getAfter()) : Signer.sign(paramString, Http.salt);
			StringBuilder sb = new StringBuilder();
			if (this.critical) {
				sb.append("4D5f6e").append(App.getUuid());
			} else {
				sb.append("1a2B3c");
			}
			sb.append(URLEncoder.encode(signature, this.contentEncoding));
			stringEntity = new b.a.a.a.g.g_2(sb.toString(), this.contentEncoding);
		} catch (UnsupportedEncodingException e) {
		}
		return stringEntity;
	}

	public k_2 a(v callback)
			throws IOException {
		a("os", "android");
		a("v", App.getVersionCode());
		a("p", this.random);
		a("localTelephone", App.getPhoneNumber());
		a("imei", App.getDeviceId2());
		a("phone", Build.MODEL);
		a("location", LocationService.longitude + ","
				+ LocationService.latitude);
		a("ACCESS_ID", App.getAccessId());
		a("model", Build.MODEL);
		a("imsi", App.getSubscriberId2());
		a("ROAM_PROV_CODE", App.getProvince());
		a("vendorId", App.getNfcWay() == 0 ? App.getDefaultNfcVendorOrModel()
				: App.getNfcVendor());

		return this.useJsonStreamer ? buildMultipartEntity(callback)
				: (!this.forceMultipartEntity && this.streamParams.isEmpty()
						&& this.fileParams.isEmpty() && this.fileArrayParams.isEmpty()) ? buildStringEntity()
						: buildFormEntity(callback);
	}

	public void markCritical() {
		this.critical = true;
	}
}

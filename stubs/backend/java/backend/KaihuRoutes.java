// Stand-in for the cm10085 server's real-name verification and account-opening routes: photo
// uploads and verification, numbers, packages and offers, SIM data, accounts and work orders, kept
// in memory.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class KaihuRoutes {
    private final Cm10085Routes base;
    private final AtomicLong sequence = new AtomicLong(1);

    /** Uploaded photos by the name the client gave them (PIC_KEY + UPLOAD_PHOTO_URL + suffix). */
    public final Map<String, byte[]> photos = new ConcurrentHashMap<>();

    KaihuRoutes(Cm10085Routes base) {
        this.base = base;
    }

    void register(StandInServer server) {
        base.fields(server, "front/rn/ol!getUploadInfo", f -> {
            if (!base.sessions.containsKey(String.valueOf(f.get("ACCESS_ID")))) return Cm10085Routes.fail("10000", "登录已失效");
            JSONObject bean = new JSONObject();
            bean.put("UPLOAD_PHOTO_URL", "/photo/" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + "/");
            bean.put("INDICTSEQ", nextSeq());
            bean.put("PIC_KEY", UUID.randomUUID().toString().replace("-", ""));
            JSONObject reply = Cm10085Routes.ok();
            reply.put("bean", bean);
            return reply;
        });
        base.upload(server, "ftpUploadServlet2", (f, files) -> {
            byte[] file = files.get("file");
            if (file == null || f.get("fileparam") == null) return Cm10085Routes.fail("0001", "上传失败");
            photos.put(f.get("fileparam"), file);
            return Cm10085Routes.ok();
        });
        base.fields(server, "front/rn/ol!submitVerify", f -> {
            Cm10085Routes.Operator operator = base.sessions.get(String.valueOf(f.get("ACCESS_ID")));
            if (operator == null) return Cm10085Routes.fail("10000", "登录已失效");
            // A portrait is needed unless the order's verify level asks for no photo (bits 12 and 14).
            String level = f.get("VERIFY_LEVEL");
            boolean needsPortrait = level == null || level.isEmpty() || (Integer.parseInt(level, 2) & (1 << 12 | 1 << 14)) != 0;
            byte[] portrait = photos.get(f.get("PIC_KEY") + f.get("UPLOAD_PHOTO_URL") + "Z_N.jpg");
            JSONObject bean = new JSONObject();
            if (needsPortrait && (portrait == null || portrait.length == 0)) {
                bean.put("VERIFRESULT", 2);
                bean.put("NOPASS_RESON", "未上传人像照片");
            } else {
                bean.put("VERIFRESULT", 1);
                JSONObject order = base.findOrder(operator, f.get("BOSS_ID"));
                if (order != null) order.put("RECORD_STATE", "1");
            }
            JSONObject reply = Cm10085Routes.ok();
            reply.put("bean", bean);
            return reply;
        });
    }

    private String nextSeq() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + String.format(Locale.CHINA, "%04d", sequence.getAndIncrement());
    }
}

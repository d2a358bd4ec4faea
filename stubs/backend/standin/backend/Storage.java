package standin.backend;

// Stand-in for the app's backend: object storage and uploads. "PUT /<bucket>/<key>" stores the
// bytes (answering with an ETag like the cloud store) and GET returns them; v1/files/sts hands out
// upload credentials whose endpoint is this server; v2/files/images takes the feedback uploads.
// The analysis endpoints read uploaded objects back: text files as chat text, images by finding
// the chat bubbles (left = the other side, right = me). Catalogue pictures under /static/ are
// small generated PNGs.

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.*;
import java.nio.charset.*;
import java.security.*;
import java.util.*;
import javax.imageio.ImageIO;
import com.sun.net.httpserver.Headers;
import standin.backend.BackendServer.Fail;
import standin.backend.BackendServer.Out;
import standin.backend.BackendServer.Part;
import standin.backend.ChatAnalysis.Msg;
import standin.backend.State.Account;
import static standin.backend.BackendServer.m;

final class Storage {

    static final String BUCKET = "standin-bucket";

    static void register(BackendServer s) {
        s.on("GET", "v1/files/sts", r -> {
            Account a = r.user();
            long exp = System.currentTimeMillis() + 3600_000L;
            String endpoint = r.st.baseUrl.substring(0, r.st.baseUrl.length() - 1);
            Map<String, Object> cred = m("AccessKeyId", "STS.standin" + a.id, "AccessKeySecret", Orders.sha256("secret" + a.id + exp).substring(0, 30),
                    "SecurityToken", Orders.sha256("token" + a.id + exp), "Expiration", java.time.Instant.ofEpochMilli(exp).toString());
            return m("RequestId", UUID.randomUUID().toString(), "Credentials", cred,
                    "AssumedRoleUser", m("Arn", "acs:ram::standin:role/upload/" + a.id, "AssumedRoleId", "standin:" + a.id),
                    "endpoint", endpoint, "bucket", BUCKET);
        });
        s.on("POST", "v2/files/images", r -> {
            Account a = r.user();
            List<Object> out = new ArrayList<>();
            for (Part p : r.parts) {
                if (p.filename == null) continue;
                if (p.bytes.length > 10 * 1024 * 1024) throw new Fail(413, "图片不能超过10M");
                String key = "feedback/" + BackendServer.day(System.currentTimeMillis()) + "/" + a.id + "_" + UUID.randomUUID() + "_" + p.filename.replaceAll("[^A-Za-z0-9._-]", "");
                r.st.objects.put(BUCKET + "/" + key, p.bytes);
                r.st.objectTypes.put(BUCKET + "/" + key, p.type == null ? "application/octet-stream" : p.type);
                out.add(m("path", r.st.baseUrl + BUCKET + "/" + key));
            }
            if (out.isEmpty()) throw new Fail(422, "请选择图片");
            return out;
        });
    }

    /** True for object PUTs ("bucket/key") and for GETs of stored objects or catalogue pictures. */
    static boolean handles(State st, String method, String path) {
        if (method.equals("PUT")) return path.contains("/");
        synchronized (st) { return st.objects.containsKey(path) || path.startsWith("static/"); }
    }

    static Out object(State st, String method, String path, byte[] body, Headers headers) {
        if (method.equals("PUT")) {
            st.objects.put(path, body);
            String type = headers.getFirst("Content-Type");
            st.objectTypes.put(path, type == null ? "application/octet-stream" : type);
            Out o = Out.raw(200, "text/plain", new byte[0]);
            o.headers.put("ETag", "\"" + md5(body) + "\"");
            o.headers.put("x-oss-request-id", UUID.randomUUID().toString());
            return o;
        }
        byte[] b = st.objects.get(path);
        if (b != null) return Out.raw(200, st.objectTypes.getOrDefault(path, "application/octet-stream"), b);
        return Out.raw(200, "image/png", picture(path));
    }

    /**
     * The stored bytes behind an upload URL: path style "/bucket/key", virtual-host style
     * "bucket.host/key", or a bare "/key" of any bucket.
     */
    static byte[] resolve(State st, String url) {
        if (url == null || url.isBlank()) return null;
        String path, host = "";
        try {
            URI u = URI.create(url.trim().replace(" ", "%20"));
            path = BackendServer.norm(u.getPath() == null ? url : u.getPath());
            if (u.getHost() != null) host = u.getHost();
        } catch (Exception e) { path = BackendServer.norm(url); }
        if (st.objects.containsKey(path)) return st.objects.get(path);
        if (host.contains(".") && st.objects.containsKey(host.substring(0, host.indexOf('.')) + "/" + path)) return st.objects.get(host.substring(0, host.indexOf('.')) + "/" + path);
        for (Map.Entry<String, byte[]> e : st.objects.entrySet()) if (e.getKey().endsWith("/" + path)) return e.getValue();
        return null;
    }

    /** The bytes as text when they are UTF-8 text (not an image), else null. */
    static String asText(byte[] b) {
        if (b.length == 0 || b.length > 1_000_000) return null;
        for (byte x : b) if (x == 0) return null;
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(b)).toString();
        } catch (Exception e) { return null; }
    }

    /**
     * Chat bubbles of a screenshot: runs of rows that differ from the background, ignoring the
     * status and input bars of tall images. A bubble centred left of the middle is the other side.
     * Null when the bytes are no readable image.
     */
    static List<Msg> bubbles(byte[] bytes, int startIndex) {
        BufferedImage img;
        try { img = ImageIO.read(new ByteArrayInputStream(bytes)); } catch (Exception e) { return null; }
        if (img == null) return null;
        int w = img.getWidth(), h = img.getHeight();
        int top = h >= 400 ? h * 8 / 100 : 0, bottom = h >= 400 ? h * 90 / 100 : h;
        int bg = img.getRGB(w - 1, Math.max(top, 0));
        List<Msg> out = new ArrayList<>();
        int runStart = -1, minX = w, maxX = -1, gap = 0;
        for (int y = top; y <= bottom; y++) {
            int rowMin = w, rowMax = -1;
            if (y < bottom) for (int x = 0; x < w; x += Math.max(1, w / 200)) if (differs(img.getRGB(x, y), bg)) { rowMin = Math.min(rowMin, x); rowMax = x; }
            if (rowMax >= 0) {
                if (runStart < 0) runStart = y;
                minX = Math.min(minX, rowMin); maxX = Math.max(maxX, rowMax); gap = 0;
            } else if (runStart >= 0 && ++gap > Math.max(2, h / 200) || (y == bottom && runStart >= 0)) {
                if (y - runStart >= Math.max(4, h / 100) && maxX - minX >= Math.max(8, w / 20) && out.size() < 60) {
                    Msg msg = new Msg();
                    msg.role = (minX + maxX) / 2 < w / 2 ? "other" : "self";
                    msg.speaker = msg.other() ? "对方" : "我";
                    msg.id = String.valueOf(startIndex + out.size() + 1);
                    msg.text = "[截图第" + (startIndex + out.size() + 1) + "条消息]";
                    out.add(msg);
                }
                runStart = -1; minX = w; maxX = -1; gap = 0;
            }
        }
        return out;
    }

    private static boolean differs(int a, int b) {
        return Math.abs(((a >> 16) & 255) - ((b >> 16) & 255)) + Math.abs(((a >> 8) & 255) - ((b >> 8) & 255)) + Math.abs((a & 255) - (b & 255)) > 24;
    }

    /** A small PNG whose colour follows the path, for avatars, banners and skin pictures. */
    private static byte[] picture(String path) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int hsh = BackendServer.hash(path);
        g.setColor(Color.getHSBColor((hsh % 360) / 360f, 0.35f, 0.95f));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.getHSBColor((hsh % 360) / 360f, 0.6f, 0.7f));
        g.fillOval(24, 24, 48, 48);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", bos); } catch (Exception e) { throw new IllegalStateException(e); }
        return bos.toByteArray();
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
}

// Stand-in for xUtils 2 (com.lidroid.xutils): RequestParams, the body parameters of a request.
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Body parameters of a POST. Text parameters only are sent as
 * application/x-www-form-urlencoded (UTF-8); once a file is added the body is
 * multipart/form-data with the parts in the order they were added.
 */
public class RequestParams {

    private final List<String> names = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();
    private final String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");

    public void addBodyParameter(String name, String value) {
        names.add(name);
        values.add(value);
    }

    /**
     * Every file is kept in the order added, even under a repeated name. xUtils 2 keeps file
     * parameters in a map by name, so there a repeated name replaces the earlier file.
     */
    public void addBodyParameter(String name, File file) {
        names.add(name);
        values.add(file);
    }

    /** Stand-in plumbing for HttpUtils: the Content-Type of the body. */
    public String getEntityContentType() {
        return isMultipart() ? "multipart/form-data; boundary=" + boundary
                : "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** Stand-in plumbing for HttpUtils: the encoded body. */
    public byte[] getEntityContent() throws IOException {
        return isMultipart() ? multipartBody() : formBody();
    }

    private boolean isMultipart() {
        for (Object value : values) {
            if (value instanceof File) {
                return true;
            }
        }
        return false;
    }

    private byte[] formBody() throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) {
                body.append('&');
            }
            Object value = values.get(i);
            body.append(URLEncoder.encode(names.get(i), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : (String) value, "UTF-8"));
        }
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] multipartBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < names.size(); i++) {
            Object value = values.get(i);
            String name = names.get(i);
            write(out, "--" + boundary + "\r\n");
            if (value instanceof File) {
                File file = (File) value;
                write(out, "Content-Disposition: form-data; name=\"" + name + "\"; filename=\""
                        + file.getName() + "\"\r\n");
                write(out, "Content-Type: application/octet-stream\r\n\r\n");
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            } else {
                write(out, "Content-Disposition: form-data; name=\"" + name + "\"\r\n");
                write(out, "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
                write(out, value == null ? "" : (String) value);
            }
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }
}

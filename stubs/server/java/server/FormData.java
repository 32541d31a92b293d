// Part of the stand-in for the platform's server (see PlatformServer): reads request bodies.
package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The parameters of one request: the query string plus an application/x-www-form-urlencoded
 * (UTF-8) or multipart/form-data body. Text fields go to {@link #fields}, file parts to
 * {@link #files} (by field name).
 */
final class FormData {

    final Map<String, String> fields = new LinkedHashMap<String, String>();
    final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

    static FormData parse(String query, String contentType, byte[] body) {
        FormData form = new FormData();
        form.addUrlEncoded(query);
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/form-data")) {
            form.addMultipart(contentType, body);
        } else if (body.length > 0) {
            form.addUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        return form;
    }

    private void addUrlEncoded(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void addMultipart(String contentType, byte[] body) {
        String boundary = null;
        for (String item : contentType.split(";")) {
            item = item.trim();
            if (item.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = item.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                return; // closing delimiter
            }
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                return;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > next) {
                return;
            }
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // CRLF before the next delimiter
            byte[] content = new byte[Math.max(0, contentEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = headerParam(headers, "name");
            if (name != null) {
                if (headerParam(headers, "filename") != null) {
                    files.put(name, content);
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    /** A quoted parameter of the part's Content-Disposition header, e.g. name="key". */
    private static String headerParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                continue;
            }
            for (String item : line.split(";")) {
                item = item.trim();
                if (item.startsWith(param + "=")) {
                    return item.substring(param.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

/*
 * Sends the request's parameters as a POST body and returns the response text. The whole parameter
 * map is first scanned for File values to choose between two bodies. One is a url-encoded body of
 * fixed length; the other is a multipart body streamed part by part by writeMultipart. Either way
 * the response goes through AsyRequest.read, which rejects non-2xx codes.
 */
package com.fenrilio.helper.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * A POST request. The parameters go as an url-encoded form, or as multipart/form-data when a
 * java.io.File field is set (each file a part named after its field).
 */
public class AsyPostForm<T> extends AsyRequest<T> {

    public AsyPostForm(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    String request(String url, Map<String, Object> params) throws IOException {
        // A single File anywhere among the values is enough to send the whole form as multipart,
        // text fields included.
        boolean multipart = false;
        for (Object value : params.values()) {
            if (value instanceof File) {
                multipart = true;
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (multipart) {
                // The boundary carries the current nanoTime so it differs between requests; by the
                // multipart format it must not occur inside any part's content.
                String boundary = "----AsyPostForm" + System.nanoTime();
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                OutputStream out = connection.getOutputStream();
                try {
                    writeMultipart(out, boundary, params);
                } finally {
                    out.close();
                }
            } else {
                byte[] body = encode(params).getBytes("UTF-8");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The encoded body is complete before sending, so its byte length is declared up
                // front as the Content-Length.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            return read(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Writes each entry as one part: a "--boundary" line, then a Content-Disposition header with
     * the field name (plus a filename and an octet-stream type for files), then a blank line, the
     * content and a closing CRLF. The body ends with "--boundary--". Files are copied in 8 KB
     * chunks; other values are written as their String.valueOf text in UTF-8.
     */
    private static void writeMultipart(OutputStream out, String boundary, Map<String, Object> params) throws IOException {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            StringBuilder head = new StringBuilder();
            head.append("--").append(boundary).append("\r\n");
            head.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append('"');
            if (value instanceof File) {
                File file = (File) value;
                head.append("; filename=\"").append(file.getName()).append("\"\r\n");
                head.append("Content-Type: application/octet-stream\r\n\r\n");
                out.write(head.toString().getBytes("UTF-8"));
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
                head.append("\r\n\r\n");
                out.write(head.toString().getBytes("UTF-8"));
                out.write(String.valueOf(value).getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
    }
}

// Stands in for the app's backend: the multipart/form-data and form-urlencoded parsing of StubServer.
package server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {

  static final class Part {
    String name, filename, contentType;
    byte[] data;

    String text() {
      return new String(data, StandardCharsets.UTF_8);
    }
  }

  private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
  private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
  private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?");

  /** Splits a multipart body at the boundary named in its Content-Type. */
  static List<Part> parse(byte[] body, String contentType) {
    List<Part> parts = new ArrayList<>();
    Matcher bm = BOUNDARY.matcher(contentType);
    if (!bm.find()) return parts;
    byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
    byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, delim, 0);
    while (pos >= 0) {
      int start = pos + delim.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
      if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
      int next = indexOf(body, delim, start);
      if (next < 0) break;
      int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
      int headEnd = indexOf(body, crlf2, start);
      if (headEnd < 0 || headEnd > end) { pos = next; continue; }
      Part p = new Part();
      for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
        int c = line.indexOf(':');
        if (c < 0) continue;
        String key = line.substring(0, c).trim(), value = line.substring(c + 1).trim();
        if (key.equalsIgnoreCase("Content-Disposition")) {
          Matcher m = NAME.matcher(value);
          if (m.find()) p.name = m.group(1);
          m = FILENAME.matcher(value);
          if (m.find()) p.filename = m.group(1);
        } else if (key.equalsIgnoreCase("Content-Type")) {
          p.contentType = value;
        }
      }
      p.data = Arrays.copyOfRange(body, headEnd + 4, end);
      if (p.name != null) parts.add(p);
      pos = next;
    }
    return parts;
  }

  /** Adds the pairs of a query string or a form-urlencoded body to the map. */
  static void parseForm(String s, Map<String, String> into) {
    if (s == null || s.isEmpty()) return;
    for (String pair : s.split("&")) {
      if (pair.isEmpty()) continue;
      int e = pair.indexOf('=');
      into.put(decode(e < 0 ? pair : pair.substring(0, e)), e < 0 ? "" : decode(pair.substring(e + 1)));
    }
  }

  private static String decode(String s) {
    try {
      return URLDecoder.decode(s, "UTF-8");
    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
      return s;
    }
  }

  private static int indexOf(byte[] a, byte[] b, int from) {
    outer:
    for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
      for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
      return i;
    }
    return -1;
  }
}

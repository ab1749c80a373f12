import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the Mailgun service: takes the messages API call instead of the real host,
 * so a run can send mail without sending anything out.
 * <p>
 * Run with {@code java stubs/mailgun/MailgunStandIn.java <port> <folder>} and set
 * {@code mail.api.url=http://127.0.0.1:<port>/v3}. It listens on 127.0.0.1 only and answers
 * {@code POST .../v3/{domain}/messages} (multipart/form-data or application/x-www-form-urlencoded,
 * with HTTP Basic credentials as the client sends them). Each message goes into its own
 * sub-folder of {@code <folder>}: {@code message.txt} holds one {@code name: value} line per
 * field (further lines of a value start with a space) and each attachment is saved under its
 * file name. The answer is Mailgun's: 200 with {@code {"id":"<...>","message":"Queued. Thank you."}}.
 */
public class MailgunStandIn {

	private static final Pattern MESSAGES_PATH = Pattern.compile(".*/v3/([^/]+)/messages/?");
	private static final AtomicInteger COUNT = new AtomicInteger();
	private static Path folder;

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: java MailgunStandIn.java <port> <folder>");
			System.exit(2);
		}
		folder = Files.createDirectories(Paths.get(args[1]));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", MailgunStandIn::handle);
		server.start();
		System.out.println("Mailgun stand-in on http://127.0.0.1:" + args[0] + "/v3, keeping messages in " + folder.toAbsolutePath());
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			Matcher path = MESSAGES_PATH.matcher(exchange.getRequestURI().getPath());
			String auth = exchange.getRequestHeaders().getFirst("Authorization");
			if (!path.matches()) {
				answer(exchange, 404, "{\"message\":\"Not Found\"}");
			} else if (!"POST".equals(exchange.getRequestMethod())) {
				answer(exchange, 405, "{\"message\":\"Method Not Allowed\"}");
			} else if (auth == null || !auth.startsWith("Basic ")) {
				answer(exchange, 401, "{\"message\":\"Forbidden\"}");
			} else {
				String domain = path.group(1);
				String name = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS")) + "." + COUNT.incrementAndGet();
				Path dir = Files.createDirectories(folder.resolve(name));
				String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
				byte[] body;
				try (InputStream in = exchange.getRequestBody()) {
					body = in.readAllBytes();
				}
				StringBuilder fields = new StringBuilder();
				if (type.toLowerCase().startsWith("multipart/form-data")) {
					readMultipart(body, type, dir, fields);
				} else {
					for (String pair : new String(body, StandardCharsets.ISO_8859_1).split("&")) {
						int eq = pair.indexOf('=');
						if (eq > 0) {
							addField(fields, URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
						}
					}
				}
				Files.write(dir.resolve("message.txt"), fields.toString().getBytes(StandardCharsets.UTF_8));
				String id = "<" + name + "@" + domain.replaceAll("[\"\\\\]", "") + ">";
				System.out.println("Kept message " + id + " in " + dir);
				answer(exchange, 200, "{\"id\":\"" + id + "\",\"message\":\"Queued. Thank you.\"}");
			}
		} catch (RuntimeException | IOException e) {
			e.printStackTrace();
			answer(exchange, 400, "{\"message\":\"Bad request\"}");
		}
	}

	/** Splits a multipart body into its parts: fields go to message.txt, files into the folder. */
	private static void readMultipart(byte[] body, String type, Path dir, StringBuilder fields) throws IOException {
		Matcher b = Pattern.compile("boundary=(\"?)([^\";]+)\\1").matcher(type);
		if (!b.find()) {
			throw new IllegalArgumentException("no boundary in " + type);
		}
		// ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the bytes
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + b.group(2);
		int start = text.indexOf(delimiter);
		while (start >= 0 && !text.startsWith("--", start + delimiter.length())) {
			int headersStart = text.indexOf("\r\n", start) + 2;
			int headersEnd = text.indexOf("\r\n\r\n", headersStart);
			int next = text.indexOf("\r\n" + delimiter, headersEnd);
			if (headersStart < 2 || headersEnd < 0 || next < 0) {
				throw new IllegalArgumentException("broken multipart body");
			}
			String headers = text.substring(headersStart, headersEnd);
			String name = parameter(headers, "name");
			String fileName = parameter(headers, "filename");
			byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
			if (fileName != null) {
				String safe = fileName.substring(fileName.replace('\\', '/').lastIndexOf('/') + 1).replaceAll("[^\\w.\\- ]", "_");
				Path file = dir.resolve(safe.isEmpty() || safe.startsWith(".") ? "attachment" + safe : safe);
				for (int i = 2; Files.exists(file); i++) {
					file = dir.resolve(i + "-" + file.getFileName());
				}
				Files.write(file, content);
				addField(fields, name == null ? "attachment" : name, file.getFileName().toString());
			} else if (name != null) {
				addField(fields, name, new String(content, StandardCharsets.UTF_8));
			}
			start = next + 2;
		}
	}

	/** Reads a parameter of the Content-Disposition header, quoted or not. */
	private static String parameter(String headers, String key) {
		Matcher m = Pattern.compile("(?i)content-disposition:[^\r\n]*?;\\s*" + key + "=(\"([^\"]*)\"|[^;\r\n]*)").matcher(headers);
		return m.find() ? (m.group(2) != null ? m.group(2) : m.group(1).trim()) : null;
	}

	private static void addField(StringBuilder fields, String name, String value) {
		fields.append(name).append(": ").append(value.replace("\r\n", "\n").replace("\n", "\n ")).append('\n');
	}

	private static void answer(HttpExchange exchange, int status, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}

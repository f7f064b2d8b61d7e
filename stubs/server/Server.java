// Stand-in for the app's remote servers, which cannot be reached from here: news and translations,
// accounts, online dictionary, exams, notebook sync, in-house ads, sale and remote config, videos and
// lyrics, podcast RSS, file downloads (offline dictionary .7z, audio), and plain stand-ins for the
// translate, image search, handwriting and speech services. JDK only, started in source-file mode:
//   java stubs/server/Server.java <build dir> [<data dir, default stubs/server/data>]
// HTTPS on 127.0.0.1:443 with <build dir>/server-keystore.p12 (made by prepare.sh), HTTP on :80.
// Requests are answered by host and path; hosts.in beside this file maps each host to its services.
// State (accounts, translations, notebooks, exam histories, ad clicks) lives in memory; the news,
// dictionary, videos, exams, podcasts and ads come from the small JSON files in the data dir.
// The licence and premium endpoints always refuse, and no account is ever premium.
// `java Server.java --dict-rows <data dir>` prints the offline dictionary tables for prepare.sh.
import com.sun.net.httpserver.*;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.CRC32;
import javax.imageio.ImageIO;
import javax.net.ssl.*;
import static java.nio.charset.StandardCharsets.*;

@SuppressWarnings("unchecked")
public class Server {
    static Path BUILD, DATA;
    static PrintStream LOG = System.out;
    static final long START = now();
    static final int WORD_MS = 300, MAX_DEVICES = 3;
    static final Map<String, Set<String>> HOSTS = new HashMap<>();
    static Map<String, Object> DICT, ADS, CONFIG;
    static final List<Map<String, Object>> NEWS = new ArrayList<>(), WORDS = new ArrayList<>(), EXAMPLES = new ArrayList<>(),
            GRAMMAR = new ArrayList<>(), EXAMS = new ArrayList<>(), VIDEOS = new ArrayList<>(), ALBUMS = new ArrayList<>(),
            SINGERS = new ArrayList<>(), CHANNELS = new ArrayList<>();
    static final Map<String, Map<String, Object>> NEWS_BY_ID = new HashMap<>(), WORD = new HashMap<>();
    static final Map<String, Integer> LEVEL = new HashMap<>();
    static final Map<String, String> FORMS = new HashMap<>(), VERBS = new HashMap<>(), AUDIO = new HashMap<>();
    static final List<Set<String>> EX_LEMMAS = new ArrayList<>();
    static final Map<Integer, Map<String, Object>> EXAM_DETAIL = new HashMap<>();
    static Set<String> STOP = new HashSet<>();
    // in-memory state
    static final Map<Integer, Map<String, Object>> USERS = new LinkedHashMap<>();
    static final Set<String> KICKED = new HashSet<>();
    static final List<Map<String, Object>> TRANS = new ArrayList<>(), CATS = new ArrayList<>(), ENTRIES = new ArrayList<>(), HIST = new ArrayList<>();
    static final Map<String, Integer> VOTES = new HashMap<>(), CLICKS = new HashMap<>();
    static final Map<Integer, byte[]> AVATARS = new HashMap<>();
    static final Map<String, byte[]> CACHE = new HashMap<>();
    static int nextUser = 1000, nextRow = 0;

    public static void main(String[] a) throws Exception {
        System.setProperty("java.awt.headless", "true");
        if (a.length > 1 && a[0].equals("--dict-rows")) {
            DATA = Path.of(a[1]);
            load();
            System.out.print(js(dictRows()));
            return;
        }
        BUILD = Path.of(a.length > 0 ? a[0] : "target");
        DATA = Path.of(a.length > 1 ? a[1] : "stubs/server/data");
        load();
        LOG = new PrintStream(new FileOutputStream(BUILD.resolve("server.log").toFile(), true), true, UTF_8);
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(BUILD.resolve("server-keystore.p12"))) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https;
        HttpServer http;
        try {
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.https", 443)), 64);
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.http", 80)), 64);
        } catch (java.net.BindException e) {
            System.err.println("Stand-in servers: ports 443/80 are taken (" + e.getMessage() + "); stop the server that holds them");
            System.exit(1);
            return;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : List.of(https, http)) {
            s.createContext("/", Server::handle);
            s.setExecutor(Executors.newFixedThreadPool(8));
            s.start();
        }
        System.out.println("Stand-in servers answer " + HOSTS.size() + " hosts on 127.0.0.1:443 and :80");
    }

    // ---- loading ----
    static void load() throws IOException {
        for (String line : Files.readAllLines(DATA.resolveSibling("hosts.in"))) {
            String[] p = line.split("#", 2), f = p[0].trim().split("\\s+");
            if (f.length > 1) HOSTS.put(f[1].toLowerCase(), new LinkedHashSet<>(Arrays.asList(p.length > 1 ? p[1].trim().split("\\s+") : new String[0])));
        }
        DICT = read("dictionary.json");
        ADS = read("ads.json");
        CONFIG = read("config.json");
        CONFIG.remove("_about");
        STOP = new HashSet<>(Arrays.asList(s(DICT.get("stopwords")).split(" ")));
        for (Object o : ls(DICT.get("words"))) {
            Map<String, Object> w = mp(o);
            w.put("id", WORDS.size() + 1);
            WORDS.add(w);
            WORD.put(fold(s(w.get("word"))), w);
            LEVEL.put(fold(s(w.get("word"))), n(w.get("level"), 1));
            if ("v.".equals(w.get("kind"))) VERBS.put(fold(s(w.get("word"))), s(w.get("word")));
        }
        mp(DICT.get("levels")).forEach((k, v) -> { for (String t : s(v).split(" ")) LEVEL.putIfAbsent(fold(t), Integer.parseInt(k)); });
        for (String inf : VERBS.values()) for (String[] forms : simpleForms(model(inf))) for (String f : forms) FORMS.putIfAbsent(fold(f), fold(inf));
        for (Object o : ls(DICT.get("examples"))) {
            Map<String, Object> e = mp(o);
            e.put("id", EXAMPLES.size() + 1);
            EXAMPLES.add(e);
            EX_LEMMAS.add(tokens(s(e.get("fr"))).stream().flatMap(t -> cands(fold(t)).stream()).collect(Collectors.toSet()));
        }
        for (Object o : ls(DICT.get("grammar"))) { mp(o).put("id", GRAMMAR.size() + 1); GRAMMAR.add(mp(o)); }
        for (Object o : ls(read("news.json").get("articles"))) NEWS.add(article(mp(o)));
        NEWS.sort(Comparator.comparing((Map<String, Object> x) -> (Long) x.get("key")).reversed());
        for (Object o : ls(read("exams.json").get("exams"))) EXAMS.add(exam(mp(o)));
        Map<String, Object> v = read("videos.json");
        for (Object o : ls(v.get("videos"))) VIDEOS.add(mp(o));
        for (Object o : ls(v.get("albums"))) ALBUMS.add(mp(o));
        for (Object o : ls(v.get("singers"))) SINGERS.add(mp(o));
        for (Object o : ls(read("podcasts.json").get("channels"))) {
            Map<String, Object> c = mp(o);
            CHANNELS.add(c);
            List<Object> eps = ls(c.get("episodes"));
            for (int i = 0; i < eps.size(); i++) AUDIO.put("/audio/podcast/" + c.get("id") + "-" + (i + 1) + ".wav", s(mp(eps.get(i)).get("text")));
        }
    }

    static Map<String, Object> read(String f) throws IOException { return mp(new J(Files.readString(DATA.resolve(f))).v()); }

    static Map<String, Object> article(Map<String, Object> a) {
        String id = s(a.get("id")), type = s(a.get("type")), video = Objects.toString(a.get("video"), "");
        long key = epoch(s(a.get("published")));
        List<Object> paras = ls(a.get("body"));
        String plain = paras.stream().map(String::valueOf).collect(Collectors.joining(" "));
        String body = paras.stream().map(p -> levelSpans(esc(s(p)))).collect(Collectors.joining("<br/><br/>", "<p>", "</p>"));
        Map<String, Object> ld = new LinkedHashMap<>(), d = new LinkedHashMap<>(), fields = new LinkedHashMap<>(), fieldWords = new LinkedHashMap<>();
        for (String k : List.of("unknown", "1", "2", "3", "4", "5", "6")) ld.put(k, new ArrayList<String>());
        for (String t : tokens(a.get("title") + " " + plain)) {
            String low = t.toLowerCase(Locale.ROOT), f = fold(low);
            if (f.length() < 2 || STOP.contains(f)) continue;
            Integer lv = levelOf(f);
            List<Object> words = ls(ld.get(lv == null ? "unknown" : lv.toString()));
            if (!words.contains(low)) words.add(low);
            Map<String, Object> w = entry(f);
            if (w == null) continue;
            String field = s(w.get("field"));
            fields.merge(field, 1, (x, y) -> (Integer) x + (Integer) y);
            List<Object> fw = ls(fieldWords.computeIfAbsent(field, k -> new ArrayList<String>()));
            if (!fw.contains(low)) fw.add(low);
        }
        ld.forEach((k, l) -> d.put(k, ls(l).size()));
        List<Object> marks = new ArrayList<>();
        for (String t : tokens(plain)) marks.add(m("value", t, "time", marks.size() * WORD_MS));
        String image = "img/news-" + id + ".png", audio = "audio/news/" + id + ".wav", link = "https://articles.example/new/detail/" + id;
        AUDIO.put("/" + audio, plain);
        String title = s(a.get("title")), desc = s(a.get("desc")), source = s(a.get("source")), tag = s(a.get("tag"));
        Map<String, Object> value = m("title", title, "type", type, "desc", desc, "image", image, "source", source, "video", video,
                "audio", audio, "body", body, "link", link, "date", String.valueOf(key), "tag", tag, "level_d", ld, "d", d,
                "fields", fields, "fieldWords", fieldWords, "mark", marks);
        Map<String, Object> detail = m("_id", id, "title", title, "link", link, "image", image, "date", String.valueOf(key), "tag", tag,
                "type", type, "content", m("video", video, "audio", audio, "body", body, "mark", marks), "level_d", ld, "d", d, "source", source);
        Map<String, Object> n = m("id", id, "type", type, "key", key, "source", source, "tag", tag, "title", title,
                "day", LocalDateTime.ofEpochSecond(key, 0, ZoneOffset.UTC).toLocalDate().toString(), "text", fold(title + " " + desc + " " + plain),
                "item", m("id", id, "key", String.valueOf(key), "value", value), "detail", detail);
        NEWS_BY_ID.put(id, n);
        return n;
    }

    /** Wraps each word of a known level in <span class="D-n">, as the app's reader and quiz expect. */
    static String levelSpans(String html) {
        Matcher mt = Pattern.compile("(?<![&\\p{L}])(?:aujourd['’]hui|\\p{L}+(?:-\\p{L}+)*)", Pattern.CASE_INSENSITIVE).matcher(html);
        StringBuilder sb = new StringBuilder();
        while (mt.find()) {
            String f = fold(mt.group());
            Integer lv = f.length() < 2 || STOP.contains(f) ? null : levelOf(f);
            mt.appendReplacement(sb, Matcher.quoteReplacement(lv == null ? mt.group() : "<span class=\"D-" + lv + "\">" + mt.group() + "</span>"));
        }
        return mt.appendTail(sb).toString();
    }

    static Map<String, Object> exam(Map<String, Object> e) {
        int eid = n(e.get("id"), 0), si = 0;
        String stamp = "2025-01-01 00:00:00";
        List<Object> skills = new ArrayList<>();
        for (Object so : ls(e.get("skills"))) {
            Map<String, Object> sk = mp(so);
            int sid = eid * 100 + ++si, pi = 0;
            List<Object> parts = new ArrayList<>();
            for (Object po : ls(sk.get("parts"))) {
                Map<String, Object> pa = mp(po);
                int pid = sid * 10 + ++pi, qi = 0, amount = 0;
                List<Object> questions = new ArrayList<>();
                for (Object qo : ls(pa.get("questions"))) {
                    Map<String, Object> q = mp(qo);
                    int qid = pid * 10 + ++qi, ci = 0;
                    String audioText = Objects.toString(q.get("audio_text"), ""), audio = "";
                    if (!audioText.isEmpty()) AUDIO.put("/audio/exam/" + qid + ".wav", audioText);
                    if (!audioText.isEmpty()) audio = "https://api.exam-service.example/audio/exam/" + qid + ".wav";
                    List<Object> children = new ArrayList<>();
                    for (Object co : ls(q.get("children"))) {
                        Map<String, Object> c = mp(co);
                        children.add(m("id", qid * 10 + ++ci, "e_question_id", qid, "title", c.get("title"), "answers", js(c.get("answers")),
                                "correct_answer", n(c.get("correct"), 0), "image", null, "explains", js(m("en", c.get("explain")))));
                    }
                    amount += children.size();
                    questions.add(m("id", qid, "e_part_id", pid, "e_skill_id", sid, "e_exam_id", eid, "audio", audio,
                            "text_read", Objects.toString(q.get("text_read"), ""), "text_read_trans", Objects.toString(q.get("text_read_trans"), ""),
                            "text_audio", audioText, "text_audio_trans", Objects.toString(q.get("audio_trans"), ""), "childrens", children, "image", null));
                }
                Map<String, Object> intro = m("id", pid, "e_part_id", pid, "title", pa.get("title"), "audio", "", "answers", null, "correct_answer", 0,
                        "image", "", "explains", "", "created_at", stamp, "updated_at", stamp);
                parts.add(m("id", pid, "e_skill_id", sid, "name", pa.get("name"), "title", pa.get("title"), "amount", amount, "intro", intro, "questions", questions));
            }
            skills.add(m("id", sid, "name", sk.get("name"), "type", sk.get("type"), "time", n(sk.get("time"), 0), "is_listening", n(sk.get("listening"), 0), "parts", parts));
        }
        EXAM_DETAIL.put(eid, m("id", eid, "name", e.get("name"), "time", n(e.get("time"), 0), "type", e.get("type"), "purchase", n(e.get("purchase"), 0), "skills", skills));
        return m("id", eid, "label", e.get("label"), "name", e.get("name"), "type", e.get("type"), "time", n(e.get("time"), 0), "purchase", n(e.get("purchase"), 0));
    }

    // ---- HTTP ----
    static final class Req {
        String method, host, path;
        Map<String, String> q = new HashMap<>();
        byte[] body;
        Headers h;

        Map<String, Object> json() {
            try { Object o = new J(new String(body, UTF_8)).v(); return o instanceof Map ? mp(o) : new HashMap<>(); } catch (RuntimeException e) { return new HashMap<>(); }
        }
        Map<String, String> form() { Map<String, String> f = new HashMap<>(); query(new String(body, UTF_8), f); return f; }
        String param(String... names) {
            Map<String, String> f = form();
            Map<String, Object> j = json();
            for (String k : names) for (Object v : new Object[]{q.get(k), f.get(k), j.get(k)}) if (v != null && !s(v).isBlank()) return s(v);
            return null;
        }
        String auth() {
            String a = h.getFirst("Authorization");
            if (a == null || a.isBlank()) return null;
            return a.trim().startsWith("Bearer ") ? a.trim().substring(7) : a.trim();
        }
    }

    record Res(int code, String type, byte[] body) {}

    static Res ok(Object o) { return json(200, o); }
    static Res json(int code, Object o) { return new Res(code, "application/json; charset=utf-8", js(o).getBytes(UTF_8)); }
    static Res err(int code, String msg) { return json(code, m("error", msg)); }

    static void handle(HttpExchange x) {
        try {
            Req r = new Req();
            r.method = x.getRequestMethod();
            r.h = x.getRequestHeaders();
            r.host = Objects.toString(r.h.getFirst("Host"), "").replaceAll(":\\d+$", "").toLowerCase();
            URI u = x.getRequestURI();
            r.path = u.getPath();
            query(u.getRawQuery(), r.q);
            r.body = x.getRequestBody().readAllBytes();
            Res res;
            synchronized (Server.class) { res = route(r); }
            if (res == null) res = err(404, "No such endpoint: " + r.method + " " + r.host + r.path);
            LOG.println(Instant.now() + " " + res.code + " " + r.method + " " + r.host + u);
            x.getResponseHeaders().set("Content-Type", res.type);
            x.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
            if (res.body.length > 0) x.getResponseBody().write(res.body);
        } catch (Exception e) {
            e.printStackTrace(LOG);
            try { x.sendResponseHeaders(500, -1); } catch (IOException ignored) { }
        } finally {
            x.close();
        }
    }

    static Res route(Req r) throws IOException {
        String p = r.path;
        if (p.startsWith("/img/") && p.endsWith(".png")) return new Res(200, "image/png", png(p.substring(5, p.length() - 4)));
        if (p.startsWith("/audio/") && AUDIO.containsKey(p)) return new Res(200, "audio/wav", wav(AUDIO.get(p)));
        if (p.matches("/avatar/\\d+\\.png")) {
            byte[] b = AVATARS.get(Integer.parseInt(p.replaceAll("\\D", "")));
            return b == null ? null : new Res(200, "image/png", b);
        }
        for (String svc : HOSTS.getOrDefault(r.host, Set.of())) {
            Res res = switch (svc) {
                case "news" -> news(r);
                case "audio" -> p.equals("/api/news/play_audio_phrase") ? new Res(200, "audio/wav", wav(Objects.toString(r.param("text", "phrase", "word", "q"), ""))) : null;
                case "user" -> user(r);
                case "premium" -> premium(r);
                case "sync" -> sync(r);
                case "dict" -> dict(r);
                case "exam" -> exams(r);
                case "ads" -> ads(r);
                case "config" -> p.equals("/configapp.json") ? ok(CONFIG) : null;
                case "video" -> video(r);
                case "files" -> files(r);
                case "podcast" -> podcast(r);
                case "google" -> google(r);
                default -> null;
            };
            if (res != null) return res;
        }
        return null;
    }

    // ---- news and translations ----
    static List<Object> newsOf(Object type, Predicate<Map<String, Object>> f) {
        return NEWS.stream().filter(x -> type == null || s(x.get("type")).equals(s(type))).filter(f).map(x -> x.get("item")).collect(Collectors.toList());
    }

    static Res news(Req r) {
        switch (r.path) {
            case "/api/news":
                return ok(page(newsOf(r.q.get("type"), x -> true), n(r.q.get("page"), 1), n(r.q.get("limit"), 10)));
            case "/api/news/detail": {
                Map<String, Object> a = NEWS_BY_ID.get(r.q.get("news_id"));
                return a == null ? err(404, "No such news") : ok(a.get("detail"));
            }
            case "/api/news/search": {
                Map<String, Object> b = r.json();
                List<String> keys = Arrays.asList(fold(Objects.toString(b.get("key"), "")).trim().split("\\s+"));
                return ok(page(newsOf(b.get("type"), x -> keys.stream().allMatch(s(x.get("text"))::contains)), n(b.get("page"), 1), n(b.get("limit"), 10)));
            }
            case "/api/news/filter": {
                Map<String, Object> b = r.json();
                String src = fold(Objects.toString(b.get("source"), "")), topic = fold(Objects.toString(b.get("topic"), "")), day = Objects.toString(b.get("date"), "");
                return ok(page(newsOf(b.get("type"), x -> (src.isEmpty() || fold(s(x.get("source"))).equals(src)) && (topic.isEmpty() || fold(s(x.get("tag"))).equals(topic))
                        && (day.isEmpty() || x.get("day").equals(day))), n(b.get("page"), 1), n(b.get("limit"), 10)));
            }
            case "/api/translate": {
                Set<String> ids = newsIds(r.q.get("news_id"));
                String lang = r.q.get("language");
                Map<String, Object> u = me(r);
                return ok(TRANS.stream().filter(t -> ids.contains(s(t.get("news_id"))) && !s(t.get("content")).isEmpty() && (lang == null || lang.equals(t.get("country"))))
                        .map(t -> transView(t, u)).collect(Collectors.toList()));
            }
            case "/api/translate/add": {
                Map<String, Object> u = me(r), b = r.json();
                if (u == null) return err(401, "Sign in to add a translation");
                String nid = Objects.toString(b.get("news_id"), ""), content = Objects.toString(b.get("content"), "").trim(), lang = Objects.toString(b.get("language"), "en");
                if (!NEWS_BY_ID.containsKey(nid)) return err(404, "No such news");
                if (content.isEmpty()) return json(422, m("content", List.of("The content field is required.")));
                Map<String, Object> t = TRANS.stream().filter(x -> x.get("news_id").equals(nid) && x.get("user_id").equals(u.get("id")) && x.get("country").equals(lang)).findFirst().orElse(null);
                if (t == null) TRANS.add(t = m("id", TRANS.size() + 1, "news_id", nid, "user_id", u.get("id"), "country", lang));
                t.put("content", content);
                return ok(transView(t, u));
            }
            case "/api/translate/react/add": {
                Map<String, Object> u = me(r), b = r.json();
                if (u == null) return err(401, "Sign in to vote");
                int id = n(b.get("trans_id"), 0);
                if (id < 1 || id > TRANS.size()) return err(404, "No such translation");
                String k = id + ":" + u.get("id");
                int vote = "1".equals(s(b.get("status"))) ? 1 : 0;
                if (Objects.equals(VOTES.get(k), vote)) VOTES.remove(k); else VOTES.put(k, vote);
                return ok(transView(TRANS.get(id - 1), u));
            }
        }
        return null;
    }

    static Set<String> newsIds(String v) {
        if (v == null) return Set.of();
        if (v.trim().startsWith("[")) return ls(new J(v).v()).stream().map(String::valueOf).collect(Collectors.toSet());
        return new HashSet<>(Arrays.asList(v.split(",")));
    }

    static Map<String, Object> transView(Map<String, Object> t, Map<String, Object> u) {
        int like = 0, dislike = 0;
        for (Map.Entry<String, Integer> e : VOTES.entrySet()) if (e.getKey().startsWith(t.get("id") + ":")) { if (e.getValue() == 1) like++; else dislike++; }
        Map<String, Object> author = USERS.get((Integer) t.get("user_id"));
        return m("id", t.get("id"), "news_id", t.get("news_id"), "user_id", t.get("user_id"), "content", t.get("content"), "like", like, "dislike", dislike,
                "country", t.get("country"), "voted", u == null ? null : VOTES.get(t.get("id") + ":" + u.get("id")),
                "user", m("id", t.get("user_id"), "username", author == null ? "" : author.get("username")));
    }

    // ---- accounts ----
    static Map<String, Object> me(Req r) {
        String t = r.auth();
        return t == null ? null : USERS.values().stream().filter(u -> t.equals(u.get("token"))).findFirst().orElse(null);
    }

    static Res user(Req r) {
        if (!r.path.startsWith("/api/user/")) return null;
        String p = r.path.substring(10);
        Map<String, Object> b = r.json();
        switch (p) {
            case "register": {
                String email = Objects.toString(b.get("email"), "").trim().toLowerCase(), pw = Objects.toString(b.get("password"), "");
                Map<String, Object> errors = new LinkedHashMap<>();
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.put("email", List.of("The email must be a valid email address."));
                else if (byEmail(email) != null) errors.put("email", List.of("The email has already been taken."));
                if (pw.length() < 6) errors.put("password", List.of("The password must be at least 6 characters."));
                if (!errors.isEmpty()) return json(422, errors);
                Map<String, Object> u = newUser(email, email.substring(0, email.indexOf('@')), s(b.get("language")), "email", null);
                u.put("password", sha(pw));
                return ok(userJson(u));
            }
            case "login": {
                Map<String, Object> u = byEmail(Objects.toString(b.get("email"), "").trim().toLowerCase());
                if (u == null || !sha(Objects.toString(b.get("password"), "")).equals(u.get("password"))) return err(400, "Wrong e-mail or password");
                addDevice(u, s(b.get("device_id")));
                return ok(userJson(u));
            }
            case "loginwithsocial": {
                String provider = Objects.toString(b.get("provider"), "google"), token = Objects.toString(b.get("id_token"), Objects.toString(b.get("access_token"), ""));
                if (token.isEmpty()) return err(422, "A token is required");
                Map<String, Object> claims = jwt(token);
                String sub = claims.containsKey("sub") ? s(claims.get("sub")) : sha(token).substring(0, 16);
                Map<String, Object> u = USERS.values().stream().filter(x -> provider.equals(x.get("provider")) && sub.equals(x.get("provider_id"))).findFirst()
                        .orElseGet(() -> newUser(Objects.toString(claims.get("email"), ""), Objects.toString(claims.get("name"), provider + " " + sub.substring(0, Math.min(6, sub.length()))),
                                s(b.get("language")), provider, sub));
                addDevice(u, s(b.get("device_id")));
                return ok(userJson(u));
            }
        }
        Map<String, Object> u = me(r);
        if (u == null) return err(401, "Unauthenticated.");
        int id = (Integer) u.get("id");
        List<Object> devices = ls(u.get("devices"));
        u.put("updated_at", stamp(now()));
        switch (p) {
            case "profile/image/update": {
                String img = multipart(r, "image");
                if (img == null || img.isBlank()) return json(422, m("image", List.of("The image field is required.")));
                byte[] bytes;
                try { bytes = Base64.getMimeDecoder().decode(img.substring(img.indexOf(',') + 1).trim()); } catch (IllegalArgumentException e) { bytes = new byte[0]; }
                if (bytes.length == 0) return json(422, m("image", List.of("The image must be base64 data.")));
                AVATARS.put(id, bytes);
                u.put("image", "https://api-en.newsapp.example/avatar/" + id + ".png?v=" + Integer.toHexString(Arrays.hashCode(bytes)));
                return ok(u.get("image"));
            }
            case "logout": {
                String dev = Objects.toString(r.q.get("device_id"), "");
                List<Object> gone = "all".equals(r.q.get("type")) ? new ArrayList<>(devices) : List.<Object>of(dev);
                for (Object d : gone) { devices.remove(d); if (!s(d).isEmpty()) KICKED.add(id + ":" + d); }
                return ok(m("status", "success", "device_id", js(devices)));
            }
            case "edit-profile": {
                if (!Objects.toString(b.get("name"), "").isBlank()) u.put("username", s(b.get("name")).trim());
                for (String k : List.of("level_toeic", "level_ielts", "level_toefl", "language")) if (b.get(k) != null) u.put(k, s(b.get(k)));
                return ok(userJson(u));
            }
            case "change-password": {
                if (!sha(Objects.toString(b.get("password"), "")).equals(u.get("password"))) return json(400, m("password", List.of("The current password is incorrect.")));
                if (Objects.toString(b.get("new_password"), "").length() < 6) return json(422, m("password", List.of("The password must be at least 6 characters.")));
                u.put("password", sha(s(b.get("new_password"))));
                return ok(m("status", "success"));
            }
            case "init-login": {
                String dev = Objects.toString(r.q.get("device_id"), "");
                if (KICKED.remove(id + ":" + dev)) return err(403, "This device was signed out");
                if (!dev.isEmpty() && !devices.contains(dev)) {
                    if (devices.size() >= MAX_DEVICES) return err(403, "Signed in on too many devices");
                    devices.add(dev);
                }
                return ok(userJson(u));
            }
            case "delete-user": {
                USERS.remove(id);
                for (List<Map<String, Object>> l : List.of(CATS, ENTRIES, HIST)) l.removeIf(x -> x.get("user_id").equals(id));
                TRANS.forEach(t -> { if (t.get("user_id").equals(id)) t.put("content", ""); });
                return ok(m("status", "success"));
            }
        }
        return null;
    }

    static Map<String, Object> byEmail(String email) {
        return USERS.values().stream().filter(u -> "email".equals(u.get("provider")) && email.equals(u.get("email"))).findFirst().orElse(null);
    }

    static Map<String, Object> newUser(String email, String name, String lang, String provider, String providerId) {
        int id = nextUser++;
        Map<String, Object> u = m("id", id, "email", email, "username", name, "language", lang == null ? "en" : lang, "provider", provider,
                "provider_id", providerId, "token", UUID.randomUUID().toString().replace("-", ""), "devices", new ArrayList<>(),
                "image", "https://api-en.newsapp.example/img/avatar-" + id + ".png", "created_at", stamp(now()), "updated_at", stamp(now()));
        USERS.put(id, u);
        return u;
    }

    static void addDevice(Map<String, Object> u, String dev) {
        if (dev == null || dev.isEmpty()) return;
        List<Object> devices = ls(u.get("devices"));
        KICKED.remove(u.get("id") + ":" + dev);
        devices.remove(dev);
        devices.add(dev);
        while (devices.size() > MAX_DEVICES) KICKED.add(u.get("id") + ":" + devices.remove(0));
    }

    static Map<String, Object> userJson(Map<String, Object> u) {
        return m("id", u.get("id"), "token", u.get("token"), "username", u.get("username"), "email", u.get("email"), "image", u.get("image"),
                "is_premium", 0, "premium_expired", 0, "provider", u.get("provider"), "provider_id", u.get("provider_id"), "apple_token", null,
                "apple_user", null, "language", u.get("language"), "share", 0, "rating", 0, "device_id", js(u.get("devices")),
                "created_at", u.get("created_at"), "updated_at", u.get("updated_at"));
    }

    static Map<String, Object> jwt(String token) {
        String[] p = token.split("\\.");
        try { return p.length == 3 ? mp(new J(new String(Base64.getUrlDecoder().decode(p[1]), UTF_8)).v()) : new HashMap<>(); } catch (RuntimeException e) { return new HashMap<>(); }
    }

    static String multipart(Req r, String name) {
        String ct = Objects.toString(r.h.getFirst("Content-Type"), "");
        if (!ct.contains("boundary=")) return r.param(name);
        for (String part : new String(r.body, ISO_8859_1).split(Pattern.quote("--" + ct.substring(ct.indexOf("boundary=") + 9)))) {
            int i = part.indexOf("\r\n\r\n");
            if (i > 0 && part.substring(0, i).contains("name=\"" + name + "\"")) return part.substring(i + 4).replaceAll("\r\n$", "");
        }
        return null;
    }

    // ---- premium and licence: always refused ----
    static Res premium(Req r) {
        switch (r.path) {
            case "/api/premium/verify-android":
                return json(403, m("is_premium", 0, "premium_expired", 0, "error", "The purchase could not be verified"));
            case "/api/code/active":
                return json(404, m("result", null, "error", "This code does not exist"));
            case "/api/premium/active-gift":
                return err(403, "No gift is available");
            case "/api/user/premium": {
                List<Object> users = ls(ADS.get("premium_users")).stream()
                        .map(x -> m("name", x, "image", "https://premium-service.example/img/user-" + slug(s(x)) + ".png")).collect(Collectors.toList());
                return ok(m("total", users.size(), "users", users));
            }
        }
        return null;
    }

    // ---- notebook sync ----
    static Res sync(Req r) {
        boolean cat = r.path.equals("/api/sync/category");
        if (!cat && !r.path.equals("/api/sync/notebook")) return null;
        Map<String, Object> u = me(r);
        if (u == null) return err(401, "Unauthenticated.");
        Object uid = u.get("id");
        List<Map<String, Object>> rows = cat ? CATS : ENTRIES;
        long now = now();
        if (r.method.equals("GET")) {
            long ts = n(r.q.get("timestamp"), 0);
            return ok(rows.stream().filter(x -> x.get("user_id").equals(uid) && (Long) x.get("updated_at") >= ts).collect(Collectors.toList()));
        }
        List<Object> ids = new ArrayList<>();
        for (Object d : ls(r.json().get("data"))) {
            Object id = r.method.equals("POST") ? null : r.method.equals("DELETE") ? d : cat ? ls(d).get(0) : mp(d).get("id");
            Map<String, Object> row = rows.stream().filter(x -> x.get("user_id").equals(uid) && n(x.get("id"), -1) == n(id, -2)).findFirst().orElse(null);
            switch (r.method) {
                case "POST" -> {
                    row = cat ? m("name", s(d)) : new LinkedHashMap<>(mp(d));
                    row.putAll(m("id", ++nextRow, "user_id", uid, "language", u.get("language"), "created_at", now, "deleted_at", false));
                    if (!cat) row.put("deleted", false);
                    rows.add(row);
                    ids.add(row.get("id"));
                }
                case "PUT" -> { if (row != null) { if (cat) row.put("name", s(ls(d).get(1))); else row.putAll(mp(d)); } }
                case "DELETE" -> { if (row != null) { row.put("deleted_at", true); if (!cat) row.put("deleted", true); } }
                default -> { return err(405, "Method not allowed"); }
            }
            if (row != null) { row.put("updated_at", now); if (!cat) row.put("sync_time", now); }
        }
        return ok(r.method.equals("POST") ? m("data", ids, "sync_time", now) : m("sync_time", now));
    }

    // ---- dictionary ----
    static Res dict(Req r) {
        Matcher mt = Pattern.compile("/api/search/([^/]+)/([^/]+)(?:/(.+))?").matcher(r.path);
        if (!mt.matches()) return null;
        int page = n(r.q.get("page"), 1), limit = n(r.q.get("limit"), 20);
        String lang = mt.group(1), type = mt.group(2), key = mt.group(3);
        if (lang.equals("conjugation") && key == null) return ok(conjugation(type));
        if (key == null) return null;
        String k = fold(key.trim());
        if (type.equals("example")) {
            List<Object> all = new ArrayList<>();
            for (int i = 0; i < EXAMPLES.size(); i++) {
                Map<String, Object> e = EXAMPLES.get(i);
                if (EX_LEMMAS.get(i).contains(k) || fold(s(e.get("fr"))).contains(k) || fold(meaning(e, lang)).contains(k))
                    all.add(m("id", e.get("id"), "e", e.get("fr"), "m", meaning(e, lang), "p", ""));
            }
            return ok(m("total", all.size(), "found", !all.isEmpty(), "result", page(all, page, limit)));
        }
        if (type.equals("grammar")) {
            List<Object> all = GRAMMAR.stream().filter(g -> fold(g.get("title") + " " + js(g.get("tags")) + " " + js(g.get("contents"))).contains(k))
                    .map(Server::grammarJson).collect(Collectors.toList());
            return ok(m("total", all.size(), "found", !all.isEmpty(), "result", page(all, page, limit)));
        }
        List<Object> all = new ArrayList<>();
        boolean found;
        if (type.startsWith("fr")) {
            String inf = FORMS.get(k);
            WORDS.stream().filter(w -> rank(w, k, inf) < 4).sorted(Comparator.comparingInt((Map<String, Object> w) -> rank(w, k, inf)).thenComparing(w -> s(w.get("word")).length()))
                    .forEach(w -> all.add(wordJson(w, lang)));
            found = WORD.containsKey(k) || inf != null;
        } else {
            for (Map<String, Object> w : WORDS) for (String mean : meaning(w, lang).split(";")) if (fold(mean).contains(k)) all.add(reverseJson(w, mean.trim(), lang));
            found = all.stream().anyMatch(x -> fold(s(mp(x).get("word"))).equals(k));
        }
        return ok(m("key", key, "found", found, "result", page(all, page, limit)));
    }

    static int rank(Map<String, Object> w, String k, String inf) {
        String f = fold(s(w.get("word")));
        return f.equals(k) ? 0 : f.equals(inf) ? 1 : f.startsWith(k) ? 2 : f.contains(k) ? 3 : 4;
    }

    static String meaning(Map<String, Object> w, String lang) { return s(w.getOrDefault(lang.startsWith("vi") ? "vi" : "en", w.get("en"))); }

    static List<Object> exampleIds(String word) {
        List<Object> ids = new ArrayList<>();
        for (int i = 0; i < EXAMPLES.size(); i++) if (EX_LEMMAS.get(i).contains(fold(word))) ids.add(EXAMPLES.get(i).get("id"));
        return ids;
    }

    static Map<String, Object> wordJson(Map<String, Object> w, String lang) {
        String word = s(w.get("word")), kind = s(w.get("kind")), field = s(w.get("field"));
        List<Object> means = new ArrayList<>(), syn = ls(w.get("syn")), ant = ls(w.get("ant")), fam = ls(w.get("family"));
        for (String mean : meaning(w, lang).split(";")) means.add(m("mean", mean.trim(), "explain", "", "examples", exampleIds(word)));
        return m("id", w.get("id"), "word", word, "keyword", fold(word), "pronounce", m("fr", "/" + w.get("ipa") + "/"), "kindStr", kind,
                "content", List.of(m("field", field, "kind", kind, "means", means)),
                "word_family", fam.isEmpty() ? List.of() : List.of(m("content", fam, "kind", kind, "field", field, "p", List.of())),
                "snym", syn.isEmpty() && ant.isEmpty() ? List.of() : List.of(m("kind", kind, "content", List.of(m("syno", syn, "anto", ant)))),
                "language", lang, "level", w.get("level"));
    }

    static Map<String, Object> reverseJson(Map<String, Object> w, String mean, String lang) {
        return m("id", 10000 + n(w.get("id"), 0), "word", mean, "keyword", fold(mean), "pronounce", m(), "kindStr", w.get("kind"),
                "content", List.of(m("field", w.get("field"), "kind", w.get("kind"), "means", List.of(m("mean", w.get("word"), "explain", "", "examples", exampleIds(s(w.get("word"))))))),
                "word_family", List.of(), "snym", List.of(), "language", lang);
    }

    static Map<String, Object> grammarJson(Map<String, Object> g) {
        return m("id", g.get("id"), "title", g.get("title"), "tag", js(g.get("tags")), "level", g.get("level"), "contents", js(g.get("contents")), "key", fold(s(g.get("title"))));
    }

    // Levels and dictionary entries of a word form: the form itself, its verb, or a plural/feminine stem.
    static List<String> cands(String f) {
        List<String> l = new ArrayList<>(List.of(f));
        if (FORMS.containsKey(f)) l.add(FORMS.get(f));
        if (f.endsWith("aux")) l.add(f.substring(0, f.length() - 3) + "al");
        for (String suf : List.of("s", "x", "e", "es", "ee", "ees", "ent", "ons", "ez")) if (f.length() > suf.length() + 2 && f.endsWith(suf)) {
            l.add(f.substring(0, f.length() - suf.length()));
            l.add(f.substring(0, f.length() - suf.length()) + "er");
        }
        return l;
    }
    static Integer levelOf(String f) { for (String c : cands(f)) if (LEVEL.containsKey(c)) return LEVEL.get(c); return null; }
    static Map<String, Object> entry(String f) { for (String c : cands(f)) if (WORD.containsKey(c)) return WORD.get(c); return null; }

    // ---- conjugation: regular -er, -ir (finir) and -re (vendre) verbs by rule, irregular ones from the data ----
    static final String[] PR = {"je", "tu", "il", "nous", "vous", "ils"}, IMP = {"ais", "ais", "ait", "ions", "iez", "aient"},
            FUT = {"ai", "as", "a", "ons", "ez", "ont"}, SUBJ = {"e", "es", "e", "ions", "iez", "ent"};

    record Conj(String inf, String[] pres, String imp, String fut, String[] subj, String[] imper, String pp, String ppr, String aux) {}

    static Conj model(String inf) {
        Map<String, Object> irr = mp(mp(mp(DICT.get("verbs")).get("irregular")).get(inf));
        if (irr != null) return new Conj(inf, arr(irr.get("present")), s(irr.get("imparfait")), s(irr.get("futur")), arr(irr.get("subjonctif")),
                arr(irr.get("imperatif")), s(irr.get("pp")), s(irr.get("ppr")), s(irr.get("aux")));
        String st = inf.substring(0, inf.length() - 2), aux = ls(mp(DICT.get("verbs")).get("etre_aux")).contains(inf) ? "être" : "avoir";
        if (inf.endsWith("er")) {
            String[] pres = join(st, "e", "es", "e", "ons", "ez", "ent");
            return new Conj(inf, pres, st, inf, join(st, SUBJ), new String[]{pres[0], pres[3], pres[4]}, st + "é", join(st, "ant")[0], aux);
        }
        if (inf.endsWith("ir")) return new Conj(inf, join(st, "is", "is", "it", "issons", "issez", "issent"), st + "iss", inf, join(st + "iss", SUBJ),
                join(st, "is", "issons", "issez"), st + "i", st + "issant", aux);
        return new Conj(inf, join(st, "s", "s", "", "ons", "ez", "ent"), st, inf.substring(0, inf.length() - 1), join(st, SUBJ), join(st, "s", "ons", "ez"), st + "u", st + "ant", aux);
    }

    static String[] join(String stem, String... ends) {
        String[] r = new String[ends.length];
        for (int i = 0; i < ends.length; i++) {
            boolean hard = ends[i].matches("[ao].*");
            r[i] = (hard && stem.endsWith("g") ? stem + "e" : hard && stem.endsWith("c") ? stem.substring(0, stem.length() - 1) + "ç" : stem) + ends[i];
        }
        return r;
    }

    static List<String[]> simpleForms(Conj c) {
        return List.of(c.pres, join(c.imp, IMP), join(c.fut, FUT), join(c.fut, IMP), c.subj, c.imper, new String[]{c.pp, c.ppr, c.inf});
    }

    static Map<String, Object> cj(int i, String aux, String verb, boolean que) {
        String first = aux != null ? aux : verb, t2 = !que ? "" : i == 2 || i == 5 ? "qu'" : "que";
        if (i == 0 && first.matches("[aeiouyéèêâîôûh].*"))
            return m("pr", "j'", "c", List.of(m("t1", first, "t2", t2, "t3", "", "v", aux != null ? verb : "")));
        return m("pr", i < 0 ? "" : PR[i], "c", List.of(m("t1", aux == null ? "" : aux, "t2", t2, "t3", "", "v", verb)));
    }

    static Map<String, Object> tense(String name, String[] forms, String[] aux, Conj c, boolean que) {
        List<Object> l = new ArrayList<>();
        boolean agree = c != null && c.aux.equals("être");
        for (int i = 0; i < 6; i++) l.add(aux == null ? cj(i, null, forms[i], que) : cj(i, aux[i], c.pp + (agree && i > 2 ? "s" : ""), que));
        return m("tense", name, "conjugation", l);
    }

    static Map<String, Object> conjJson(String inf) {
        Conj c = model(inf), av = model(c.aux);
        String[] auxImp = join(av.imp, IMP), auxCond = join(av.fut, IMP);
        List<Object> imper = new ArrayList<>(), part = new ArrayList<>();
        for (String f : c.imper) imper.add(cj(-1, null, f, false));
        part.add(m("tense", "Présent", "conjugation", List.of(cj(-1, null, c.ppr, false))));
        part.add(m("tense", "Passé", "conjugation", List.of(cj(-1, null, c.pp, false))));
        String group = mp(mp(DICT.get("verbs")).get("irregular")).containsKey(inf) ? "3e groupe" : inf.endsWith("er") ? "1er groupe" : inf.endsWith("ir") ? "2e groupe" : "3e groupe";
        return m("_id", "verb-" + slug(inf), "type", group, "word", inf, "content", m(
                "INDICATIF", List.of(tense("Présent", c.pres, null, c, false), tense("Imparfait", join(c.imp, IMP), null, c, false),
                        tense("Futur simple", join(c.fut, FUT), null, c, false), tense("Passé composé", null, av.pres, c, false),
                        tense("Plus-que-parfait", null, auxImp, c, false)),
                "SUBJONCTIF", List.of(tense("Présent", c.subj, null, c, true), tense("Passé", null, av.subj, c, true)),
                "CONDITIONNEL", List.of(tense("Présent", join(c.fut, IMP), null, c, false), tense("Passé", null, auxCond, c, false)),
                "IMPÉRATIF", List.of(m("tense", "Présent", "conjugation", imper)),
                "PARTICIPE", part));
    }

    static List<Object> conjugation(String key) {
        String k = fold(key.trim()), inf = VERBS.containsKey(k) ? VERBS.get(k) : FORMS.containsKey(k) ? VERBS.get(FORMS.get(k)) : null;
        if (inf == null && key.trim().toLowerCase().matches("\\p{L}{2,}(er|ir|re)")) inf = key.trim().toLowerCase();
        return inf == null ? List.of() : List.of(conjJson(inf));
    }

    // ---- exams ----
    static Res exams(Req r) {
        if (r.path.startsWith("/api/api/gethsk/history-write/")) return ok(List.of());
        switch (r.path) {
            case "/api/test/get-list-test":
                return ok(EXAMS);
            case "/api/test/detail": {
                Object e = EXAM_DETAIL.get(n(r.q.get("id"), 0));
                return e == null ? err(404, "No such test") : ok(e);
            }
            case "/api/test/history": {
                Map<String, Object> u = me(r), b = r.json();
                if (u == null) return err(401, "Unauthenticated.");
                HIST.removeIf(h -> h.get("user_id").equals(u.get("id")) && examId(h) == examId(b) && b.get("time_stamp") != null && b.get("time_stamp").equals(h.get("time_stamp")));
                b.put("user_id", u.get("id"));
                HIST.add(b);
                return ok(b);
            }
            case "/api/test/history-exam": {
                Map<String, Object> u = me(r);
                if (u == null) return err(401, "Unauthenticated.");
                int eid = n(r.q.get("exam_id"), 0);
                return ok(HIST.stream().filter(h -> h.get("user_id").equals(u.get("id")) && examId(h) == eid).collect(Collectors.toList()));
            }
        }
        return null;
    }

    static int examId(Map<String, Object> h) { return n(h.getOrDefault("exam_id", h.getOrDefault("examId", h.get("id"))), 0); }

    // ---- in-house ads and sale ----
    static Res ads(Req r) {
        if (r.path.equals("/resapi/ads/adsInhouseAction")) {
            Map<String, String> f = r.form();
            int count = CLICKS.merge(f.get("ad_id") + "/" + f.get("banner_id") + "/" + f.get("name") + "/" + f.get("click"), 1, Integer::sum);
            return ok(m("status", 200, "count", count));
        }
        if (!r.path.equals("/resapi/ads/adsInhouse")) return null;
        String lang = Objects.toString(r.q.get("language"), "en");
        List<Object> apps = new ArrayList<>(), installs = new ArrayList<>(), gifts = new ArrayList<>();
        for (Object o : ls(ADS.get("apps"))) {
            Map<String, Object> a = mp(o);
            String pkg = s(a.get("package"));
            Map<String, Object> ad = m("action", a.get("action"), "name", a.get("name"), "link", pkg.isEmpty() ? s(a.get("days")) : "https://play.google.com/store/apps/details?id=" + pkg,
                    "package", pkg, "image", "https://ads.example/img/ad-" + a.get("name") + ".png", "title", loc(a.get("title"), lang),
                    "description", loc(a.get("description"), lang), "button", loc(a.get("button"), lang));
            apps.add(ad);
            (pkg.isEmpty() ? gifts : installs).add(ad);
        }
        Map<String, Object> sale = mp(ADS.get("sale"));
        long start = START - 3600, end = start + n(sale.get("days"), 1) * 86400L;
        return ok(m("status", 200, "Ads", m("ad_id", ADS.get("ad_id"), "ad_group_id", ADS.get("ad_group_id"), "country", "", "language", lang,
                "version_android", ADS.get("version_android"), "daily", ADS.get("daily"), "sale_android", sale.get("packages"), "sub_android", ADS.get("sub_android"),
                "top_1_android", apps.get(0), "top_2_android", installs, "top_3_android", gifts, "top_1_list_android", apps,
                "end_android", end, "start_android", start, "timeServer", now())));
    }

    static Object loc(Object v, String lang) { return v instanceof Map ? mp(v).getOrDefault(lang, mp(v).get("en")) : v; }

    // ---- videos and lyrics ----
    static Res video(Req r) {
        if (!r.path.startsWith("/api/")) return null;
        int limit = n(r.q.get("limit"), 10), skip = n(r.q.get("skip"), 0), song = n(r.q.get("song_id"), 0);
        String type = fold(Objects.toString(r.q.get("video_type"), "")), lang = Objects.toString(r.q.get("language_code"), "en");
        Comparator<Map<String, Object>> newest = Comparator.comparing((Map<String, Object> v) -> s(v.get("date"))).reversed(),
                views = Comparator.comparing((Map<String, Object> v) -> n(v.get("view"), 0)).reversed();
        Predicate<Map<String, Object>> ofType = v -> fold(s(v.get("type"))).contains(type);
        switch (r.path.substring(5)) {
            case "Songs/listnew": return videos(ofType, newest, skip, limit);
            case "Songs/topViewVideo": case "Songs/recommend": return videos(ofType, views, skip, limit);
            case "Songs/song": return videos(v -> n(v.get("id"), 0) == song, views, 0, 1);
            case "Songs/searchJapaneseVoice": {
                String kw = fold(Objects.toString(r.q.get("keyword"), ""));
                return videos(v -> fold(v.get("name") + " " + v.get("nameEn") + " " + v.get("nameVn") + " " + js(v.get("lyrics"))).contains(kw), views, skip, limit);
            }
            case "albumSongs/listSongInAlbum": {
                List<Object> songs = ALBUMS.stream().filter(a -> n(a.get("id"), 0) == n(r.q.get("album_id"), -1)).findFirst().map(a -> ls(a.get("songs"))).orElse(List.of());
                return videos(v -> songs.contains(v.get("id")), newest, skip, limit);
            }
            case "albums/listAlbum":
                return ok(m("status", 200, "data", slice(ALBUMS.stream().map(a -> m("id", a.get("id"), "title", a.get("title"), "name_en", a.get("nameEn"),
                        "image", "https://videos.example/img/album-" + a.get("id") + ".png", "count_video", ls(a.get("songs")).size(), "type", a.get("type"))).collect(Collectors.toList()), skip, limit)));
            case "Singers/topvideo": return videos(v -> n(v.get("singer"), 0) == n(r.q.get("id_singer"), -1), views, skip, limit);
            case "Singers/listsinger": return ok(m("status", 200, "data", slice(SINGERS.stream().map(Server::singerJson).collect(Collectors.toList()), 0, limit)));
            case "Singers/infor":
                return ok(m("status", 200, "data", SINGERS.stream().filter(x -> n(x.get("id"), 0) == n(r.q.get("id_singer"), -1)).map(Server::singerJson).collect(Collectors.toList())));
            case "SongSentences/getListLyricsBylanguageCode": case "SongSentences/getSentenceLyricVoice": {
                Map<String, Object> v = VIDEOS.stream().filter(x -> n(x.get("id"), 0) == song).findFirst().orElse(null);
                if (v == null) return err(404, "No such song");
                List<Object> lines = ls(v.get("lyrics")), data = new ArrayList<>();
                int tr = lang.startsWith("v") ? 3 : 2;
                for (int i = 0; i < lines.size(); i++) {
                    List<Object> l = ls(lines.get(i));
                    int start = n(l.get(0), 0), end = i + 1 < lines.size() ? n(ls(lines.get(i + 1)).get(0), 0) : start + 6;
                    if (r.path.endsWith("getListLyricsBylanguageCode")) {
                        data.add(m("id", song * 100 + i, "startTime", clock(start), "endTime", clock(end), "sentenceValue", l.get(1), "sentenceVn", l.get(tr)));
                        continue;
                    }
                    List<Object> words = new ArrayList<>();
                    for (String t : tokens(s(l.get(1)))) {
                        Map<String, Object> w = entry(fold(t));
                        if (w != null) words.add(m("componentValue", t, "meaning", meaning(w, lang), "phonetic", "/" + w.get("ipa") + "/"));
                    }
                    data.add(m("sentenceValue", l.get(1), "listword", words));
                }
                return ok(m("status", 200, "data", data));
            }
        }
        return null;
    }

    static Res videos(Predicate<Map<String, Object>> f, Comparator<Map<String, Object>> order, int skip, int limit) {
        return ok(m("status", 200, "data", slice(VIDEOS.stream().filter(f).sorted(order).map(v -> m("id", v.get("id"), "name", v.get("name"), "nameEn", v.get("nameEn"),
                "nameVn", v.get("nameVn"), "nameRo", v.get("name"), "url", "https://www.youtube.com/watch?v=" + v.get("youtube"),
                "thumbnail", "https://videos.example/img/video-" + v.get("id") + ".png", "view", v.get("view"), "videoLength", v.get("length"),
                "levelId", 10 + n(v.get("level"), 1), "videoType", v.get("type"), "singerId", v.get("singer"))).collect(Collectors.toList()), skip, limit)));
    }

    static Map<String, Object> singerJson(Map<String, Object> x) {
        return m("id", x.get("id"), "name", x.get("name"), "desc", x.get("desc"), "image", "https://videos.example/img/singer-" + x.get("id") + ".png",
                "countVideo", VIDEOS.stream().filter(v -> v.get("singer").equals(x.get("id"))).count());
    }

    static String clock(int sec) { return String.format("%02d:%02d:%02d,000", sec / 3600, sec / 60 % 60, sec % 60); }

    // ---- podcasts ----
    static Res podcast(Req r) {
        Matcher mt = Pattern.compile("/rss/([\\w-]+)\\.xml").matcher(r.path);
        Map<String, Object> c = mt.matches() ? CHANNELS.stream().filter(x -> x.get("id").equals(mt.group(1))).findFirst().orElse(null) : null;
        if (c == null) return null;
        String base = "https://podcasts.example/";
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>")
                .append(tag("title", c.get("title"))).append(tag("link", base + c.get("id"))).append(tag("description", c.get("desc")))
                .append("<image><url>").append(base).append("img/podcast-").append(c.get("id")).append(".png</url></image>");
        List<Object> eps = ls(c.get("episodes"));
        for (int i = 0; i < eps.size(); i++) {
            Map<String, Object> e = mp(eps.get(i));
            String audio = "audio/podcast/" + c.get("id") + "-" + (i + 1) + ".wav";
            x.append("<item>").append(tag("title", e.get("title"))).append(tag("author", c.get("author"))).append(tag("link", base + c.get("id") + "/" + (i + 1)))
                    .append(tag("guid", base + audio)).append(tag("pubDate", DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochSecond(epoch(s(e.get("date")))).atZone(ZoneOffset.UTC))))
                    .append(tag("description", e.get("text"))).append("<enclosure url=\"").append(base).append(audio).append("\" type=\"audio/wav\" length=\"")
                    .append(wav(s(e.get("text"))).length).append("\"/></item>");
        }
        return new Res(200, "application/rss+xml; charset=utf-8", x.append("</channel></rss>").toString().getBytes(UTF_8));
    }

    static String tag(String t, Object v) { return "<" + t + ">" + esc(s(v)) + "</" + t + ">"; }

    // ---- downloads: the offline dictionary built by prepare.sh, packed as a one-file 7z (copy method) ----
    static Res files(Req r) throws IOException {
        Matcher mt = Pattern.compile("/databases/(fr[a-z]{2})(?:\\.db)?\\.7z").matcher(r.path);
        if (!mt.matches()) return null;
        Path db = BUILD.resolve("server/dict-" + (mt.group(1).equals("frvi") ? "vi" : "en") + ".db");
        if (!Files.exists(db)) return err(404, "The offline dictionary was not built (prepare.sh needs python3)");
        return new Res(200, "application/x-7z-compressed", sevenZip(mt.group(1) + ".db", Files.readAllBytes(db)));
    }

    static byte[] sevenZip(String name, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(data);
        ByteArrayOutputStream h = new ByteArrayOutputStream();
        byte[] fname = (name + "\0").getBytes(UTF_16LE);
        h.write(new byte[]{1, 4, 6, 0, 1, 9});                     // Header, MainStreamsInfo, PackInfo: pos 0, 1 stream, sizes
        num(h, data.length);
        h.write(new byte[]{0, 7, 11, 1, 0, 1, 1, 0, 12});           // UnPackInfo: Folder, 1 folder, 1 coder (Copy), unpack sizes
        num(h, data.length);
        h.write(new byte[]{10, 1});                                 // CRC, all defined
        h.write(le((int) crc.getValue(), 4));
        h.write(new byte[]{0, 8, 0, 0, 5, 1, 17});                  // end, SubStreamsInfo (1 per folder; commons-compress needs it), end, end, FilesInfo: 1 file, Names
        num(h, fname.length + 1);
        h.write(0);
        h.write(fname);
        h.write(new byte[]{0, 0});
        byte[] header = h.toByteArray();
        crc.reset();
        crc.update(header);
        ByteBuffer start = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN).putLong(data.length).putLong(header.length).putInt((int) crc.getValue());
        crc.reset();
        crc.update(start.array());
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(new byte[]{'7', 'z', (byte) 0xBC, (byte) 0xAF, 0x27, 0x1C, 0, 4});
        o.write(le((int) crc.getValue(), 4));
        o.write(start.array());
        o.write(data);
        o.write(header);
        return o.toByteArray();
    }

    static void num(OutputStream o, long v) throws IOException {
        int n = 0;
        while (n < 8 && v >= 1L << (7 * (n + 1))) n++;
        o.write(n == 8 ? 0xFF : (0xFF00 >> n & 0xFF) | (int) (v >>> (8 * n)));
        for (int i = 0; i < n; i++) o.write((int) (v >>> (8 * i)) & 0xFF);
    }

    static byte[] le(int v, int len) { byte[] b = new byte[len]; for (int i = 0; i < len; i++) b[i] = (byte) (v >>> (8 * i)); return b; }

    static Map<String, Object> dictRows() {
        Map<String, Object> all = new LinkedHashMap<>();
        List<String> wordCols = List.of("id", "word", "pronounce", "keyword", "snym", "content", "word_family", "conjugation");
        for (String lang : List.of("vi", "en")) {
            List<Object> fr = new ArrayList<>(), rev = new ArrayList<>(), ef = new ArrayList<>(), er = new ArrayList<>(), gr = new ArrayList<>();
            for (Map<String, Object> w : WORDS) {
                Map<String, Object> j = wordJson(w, lang);
                fr.add(Arrays.asList(j.get("id"), j.get("word"), js(j.get("pronounce")), j.get("keyword"), js(j.get("snym")), js(j.get("content")),
                        js(j.get("word_family")), VERBS.containsKey(fold(s(w.get("word")))) ? js(conjTable(s(w.get("word")))) : ""));
                for (String mean : meaning(w, lang).split(";")) {
                    Map<String, Object> x = reverseJson(w, mean.trim(), lang);
                    rev.add(Arrays.asList(rev.size() + 1, x.get("word"), "{}", x.get("keyword"), "[]", js(x.get("content")), "[]", ""));
                }
            }
            for (Map<String, Object> e : EXAMPLES) {
                ef.add(Arrays.asList(e.get("id"), e.get("fr"), meaning(e, lang), ""));
                er.add(Arrays.asList(e.get("id"), meaning(e, lang), e.get("fr"), ""));
            }
            for (Map<String, Object> g : GRAMMAR) { Map<String, Object> j = grammarJson(g); gr.add(Arrays.asList(j.get("id"), j.get("title"), j.get("tag"), j.get("level"), j.get("contents"), j.get("key"))); }
            List<String> exCols = List.of("id", "e", "m", "p");
            all.put(lang, m("frvi", m("fts", true, "cols", wordCols, "rows", fr), "vifr", m("fts", true, "cols", wordCols, "rows", rev),
                    "e_frvi", m("fts", true, "cols", exCols, "rows", ef), "e_vifr", m("fts", true, "cols", exCols, "rows", er),
                    "grammar", m("fts", false, "cols", List.of("id", "title", "tag", "level", "contents", "key"), "rows", gr)));
        }
        return all;
    }

    // The offline table form of a conjugation: "Mood Tense" -> pronoun -> written form.
    static Map<String, Object> conjTable(String inf) {
        Map<String, Object> t = new LinkedHashMap<>();
        mp(conjJson(inf).get("content")).forEach((mood, tenses) -> ls(tenses).forEach(te -> {
            Map<String, Object> forms = new LinkedHashMap<>();
            for (Object c : ls(mp(te).get("conjugation"))) {
                Map<String, Object> x = mp(ls(mp(c).get("c")).get(0));
                String pr = s(mp(c).get("pr")), full = (sp(s(x.get("t2"))) + sp(pr) + x.get("t1") + " " + x.get("v") + x.get("t3")).replaceAll("\\s+", " ").trim();
                forms.put(pr.isEmpty() ? String.valueOf(forms.size() + 1) : pr, full);
            }
            t.put(mood.charAt(0) + mood.substring(1).toLowerCase() + " " + mp(te).get("tense"), forms);
        }));
        return t;
    }

    static String sp(String t) { return t.isEmpty() || t.endsWith("'") ? t : t + " "; }

    // ---- translate, speech, image search and handwriting stand-ins ----
    static Res google(Req r) throws IOException {
        switch (r.path) {
            case "/translate_a/single": return ok(translate(Objects.toString(r.q.get("sl"), "auto"), Objects.toString(r.q.get("tl"), "en"), Objects.toString(r.q.get("q"), "")));
            // Every text gets back a WAV of plain tones, one 300 ms tone per word with the pitch
            // picked from the word's hash, whereas Google's translate text-to-speech endpoint
            // returns spoken audio as MP3.
            case "/translate_tts": return new Res(200, "audio/wav", wav(Objects.toString(r.q.get("q"), "")));
            case "/dictvoice": return new Res(200, "audio/wav", wav(Objects.toString(r.q.get("audio"), "")));
            case "/search": case "/images/search": {
                String q = Objects.toString(r.q.get("q"), ""), html = IntStream.rangeClosed(1, 8).mapToObj(i -> "https://" + r.host + "/img/" + slug(q) + "-" + i + ".png")
                        .map(src -> "<div><img class=\"mimg\" src=\"" + src + "\" alt=\"\"><img class=\"yWs4tf\" alt=\"\" src=\"" + src + "\"/></div>").collect(Collectors.joining());
                return new Res(200, "text/html; charset=utf-8", ("<!doctype html><title>" + esc(q) + "</title><body>" + html + "</body>").getBytes(UTF_8));
            }
            case "/request": {
                List<Object> reqs = ls(r.json().get("requests"));
                // Google's handwriting endpoint recognises the strokes in the ink. Here only the
                // number of ink strokes in the first request is read, and five glossary words are
                // offered, ranked by how close their length is to that count and then
                // alphabetically; for example, three strokes favour three-letter words.
                int strokes = reqs.isEmpty() ? 1 : ls(mp(reqs.get(0)).get("ink")).size();
                List<Object> cands = WORDS.stream().map(w -> s(w.get("word"))).sorted(Comparator.comparingInt((String w) -> Math.abs(w.length() - strokes)).thenComparing(w -> w))
                        .limit(5).collect(Collectors.toList());
                return ok(List.of("SUCCESS", List.of(List.of("stand-in", cands, List.of(), m()))));
            }
        }
        return null;
    }

    static Map<String, Object> translate(String sl, String tl, String q) {
        List<Object> sentences = new ArrayList<>();
        for (String sent : q.split("(?<=[.!?\\n])\\s*")) if (!sent.isBlank()) sentences.add(m("trans", translateText(sent, sl, tl), "orig", sent, "backend", 1));
        // With the source language set to auto, the reply always names French as the source
        // without looking at the text, whereas Google's translate endpoint detects the language
        // from the input.
        Map<String, Object> res = m("sentences", sentences, "src", sl.equals("auto") ? "fr" : sl);
        Map<String, Object> w = tl.startsWith("fr") ? null : entry(fold(q.trim()));
        if (w != null) {
            List<Object> terms = Arrays.stream(meaning(w, tl).split(";")).map(String::trim).collect(Collectors.toList());
            res.put("dict", List.of(m("pos", w.get("kind"), "terms", terms, "base_form", w.get("word"))));
            if (!ls(w.get("syn")).isEmpty()) res.put("synsets", List.of(m("pos", w.get("kind"), "entry", List.of(m("synonym", w.get("syn"), "definition_id", "1")), "base_form", w.get("word"))));
        }
        return res;
    }

    // Word by word from the glossary, in either direction; words it does not hold stay as they are.
    static String translateText(String text, String sl, String tl) {
        Matcher mt = Pattern.compile("\\p{L}+").matcher(text);
        StringBuilder b = new StringBuilder();
        while (mt.find()) {
            String t = mt.group(), f = fold(t), out = null;
            if (tl.startsWith("fr")) {
                for (Map<String, Object> w : WORDS) for (String mean : meaning(w, sl.equals("auto") ? "en" : sl).split(";"))
                    if (out == null && fold(mean.trim().replaceFirst("^to ", "")).equals(f)) out = s(w.get("word"));
            } else {
                Map<String, Object> w = entry(f);
                if (w != null) out = meaning(w, tl).split(";")[0].trim().replaceFirst("^to ", "");
            }
            mt.appendReplacement(b, Matcher.quoteReplacement(out == null ? t : out));
        }
        return mt.appendTail(b).toString();
    }

    // ---- generated media: a picture per name, a beep per word ----
    static byte[] png(String name) throws IOException {
        byte[] cached = CACHE.get("png:" + name);
        if (cached != null) return cached;
        int h = name.hashCode();
        BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        var g = img.createGraphics();
        g.setColor(Color.getHSBColor((h & 0xff) / 255f, 0.35f, 0.92f));
        g.fillRect(0, 0, 320, 200);
        g.setColor(Color.getHSBColor((h >>> 8 & 0xff) / 255f, 0.75f, 0.55f));
        g.fillOval(110, 50, 100, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        CACHE.put("png:" + name, out.toByteArray());
        return out.toByteArray();
    }

    static byte[] wav(String text) {
        List<String> words = tokens(text);
        int rate = 8000, per = rate * WORD_MS / 1000, count = Math.max(1, Math.min(words.size(), 400)), len = count * per;
        ByteBuffer b = ByteBuffer.allocate(44 + len).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(US_ASCII)).putInt(36 + len).put("WAVEfmt ".getBytes(US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes(US_ASCII)).putInt(len);
        for (int w = 0; w < count; w++) {
            double f = 330 + Math.floorMod(words.isEmpty() ? 0 : words.get(w).hashCode(), 8) * 45;
            for (int i = 0; i < per; i++) b.put((byte) (i < per * 2 / 3 ? 128 + 60 * Math.sin(2 * Math.PI * f * i / rate) : 128));
        }
        return b.array();
    }

    // ---- small helpers ----
    static List<String> tokens(String s) {
        Matcher mt = Pattern.compile("aujourd['’]hui|\\p{L}+(?:-\\p{L}+)*", Pattern.CASE_INSENSITIVE).matcher(s);
        List<String> l = new ArrayList<>();
        while (mt.find()) l.add(mt.group());
        return l;
    }
    static String fold(String s) { return Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT); }
    static String slug(String s) { return fold(s).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", ""); }
    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
    static long now() { return System.currentTimeMillis() / 1000; }
    static long epoch(String s) { return LocalDateTime.parse(s.replace(' ', 'T')).toEpochSecond(ZoneOffset.UTC); }
    static String stamp(long sec) { return LocalDateTime.ofEpochSecond(sec, 0, ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }
    static String sha(String s) {
        try { return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(("stand-in:" + s).getBytes(UTF_8))); } catch (Exception e) { throw new IllegalStateException(e); }
    }
    static void query(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }
    static List<Object> page(List<?> l, int page, int limit) { return slice(l, (Math.max(1, page) - 1) * limit, limit); }
    static List<Object> slice(List<?> l, int from, int limit) {
        int a = Math.min(Math.max(0, from), l.size());
        return new ArrayList<>(l.subList(a, Math.min(l.size(), a + Math.max(0, limit))));
    }
    static Map<String, Object> m(Object... kv) { Map<String, Object> r = new LinkedHashMap<>(); for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]); return r; }
    static Map<String, Object> mp(Object o) { return (Map<String, Object>) o; }
    static List<Object> ls(Object o) { return o == null ? new ArrayList<>() : (List<Object>) o; }
    static String[] arr(Object o) { return ls(o).stream().map(String::valueOf).toArray(String[]::new); }
    static String s(Object o) { return o == null ? null : String.valueOf(o); }
    static int n(Object o, int d) {
        if (o instanceof Number x) return x.intValue();
        try { return o == null ? d : Integer.parseInt(s(o).trim()); } catch (NumberFormatException e) { return d; }
    }

    // Minimal JSON reader (objects, arrays, strings, numbers, true/false/null) and writer.
    static final class J {
        final String s;
        int i;
        J(String s) { this.s = s; }
        Object v() {
            ws();
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                boolean obj = c == '{';
                Map<String, Object> mo = new LinkedHashMap<>();
                List<Object> lo = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == (obj ? '}' : ']')) { i++; return obj ? mo : lo; }
                do {
                    ws();
                    if (obj) { String k = str(); ws(); i++; mo.put(k, v()); } else lo.add(v());
                    ws();
                } while (s.charAt(i++) == ',');
                return obj ? mo : lo;
            }
            if (c == '"') return str();
            int st = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) i++;
            String t = s.substring(st, i);
            return switch (t) {
                case "true" -> true;
                case "false" -> false;
                case "null" -> null;
                default -> t.matches("-?\\d{1,18}") ? (Object) Long.parseLong(t) : (Object) Double.parseDouble(t);
            };
        }
        void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
        String str() {
            StringBuilder b = new StringBuilder();
            for (char c = s.charAt(++i); c != '"'; c = s.charAt(++i)) {
                if (c == '\\') {
                    c = s.charAt(++i);
                    if (c == 'u') { c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16); i += 4; }
                    else c = switch (c) { case 'n' -> '\n'; case 't' -> '\t'; case 'r' -> '\r'; case 'b' -> '\b'; case 'f' -> '\f'; default -> c; };
                }
                b.append(c);
            }
            i++;
            return b.toString();
        }
    }

    static String js(Object o) { StringBuilder b = new StringBuilder(); write(b, o); return b.toString(); }

    static void write(StringBuilder b, Object o) {
        if (o == null) b.append("null");
        else if (o instanceof String str) {
            b.append('"');
            for (char c : str.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        } else if (o instanceof Map<?, ?> mo) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : mo.entrySet()) { b.append(sep); write(b, String.valueOf(e.getKey())); b.append(':'); write(b, e.getValue()); sep = ","; }
            b.append('}');
        } else if (o instanceof Collection<?> co) {
            b.append('[');
            String sep = "";
            for (Object e : co) { b.append(sep); write(b, e); sep = ","; }
            b.append(']');
        } else b.append(o);
    }
}

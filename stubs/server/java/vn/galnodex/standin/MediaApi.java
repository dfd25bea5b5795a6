// The project's stand-in for the app's servers, which can't be had here: the media the data files and the other
// stand-ins' answers name (media/...: live channels and their qualities, radio, catch-up recordings, video and audio
// files, voice news, the hub's videos and live stream, the YouTube stand-in's streams), and the segments of a named
// playlist; any other media path answers HTTP 404, as a wrong link does on the real server. Each is about ten
// seconds of silence this class makes at start, chosen by the path's extension: .mp3 MPEG-1 Layer III frames of
// silence; .mp4 and .m4a the same frames as the one sound track of an MP4 file; .m3u8 a finished playlist of two
// such .mp3 segments beside it ("live/stv/hd.m3u8" lists "hd/0.mp3", "hd/1.mp3"). Nothing is fetched or recorded.
package vn.galnodex.standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class MediaApi {
    /** An MPEG-1 Layer III frame at 128 kbit/s, 44.1 kHz, joint stereo: this header, then zeros (silence). */
    private static final byte[] HEADER = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64};
    private static final int FRAME_BYTES = 417;
    private static final int FRAME_SAMPLES = 1152;
    private static final int RATE = 44100;
    /** 383 frames: 10.005 s. */
    private static final int FRAMES = 383;
    private static final int SEGMENTS = 2;

    private final StandInServer server;
    private final byte[] mp3 = frames();
    private final byte[] mp4 = mp4(mp3);

    MediaApi(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.route("media/", this::media);
    }

    private Reply media(Request r) {
        String path = r.path();
        if (!server.named("media/" + path) && !segment(path)) return Reply.notFound("media/" + path);
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return switch (ext) {
            case "mp3" -> new Reply(200, "audio/mpeg", mp3);
            case "mp4" -> new Reply(200, "video/mp4", mp4);
            case "m4a" -> new Reply(200, "audio/mp4", mp4);
            case "m3u8" -> new Reply(200, "application/vnd.apple.mpegurl", playlist(path).getBytes(StandardCharsets.UTF_8));
            default -> Reply.notFound("media/" + path);
        };
    }

    /** Whether the path is a segment that a named playlist lists ("live/stv/hd/0.mp3" of "live/stv/hd.m3u8"). */
    private boolean segment(String path) {
        int slash = path.lastIndexOf('/');
        if (slash < 0) return false;
        String playlist = path.substring(0, slash) + ".m3u8";
        String dir = playlist.substring(0, playlist.lastIndexOf('/') + 1);
        return server.named("media/" + playlist) && playlist(playlist).lines().anyMatch(line -> (dir + line).equals(path));
    }

    /** A finished (VOD) media playlist of SEGMENTS .mp3 segments under the playlist's own name. */
    private static String playlist(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
        double seconds = FRAMES * FRAME_SAMPLES / (double) RATE;
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + Math.round(seconds)
                + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int i = 0; i < SEGMENTS; i++) m3u8.append(String.format(Locale.ROOT, "#EXTINF:%.3f,\n%s/%d.mp3\n", seconds, name, i));
        return m3u8.append("#EXT-X-ENDLIST\n").toString();
    }

    private static byte[] frames() {
        byte[] data = new byte[FRAMES * FRAME_BYTES];
        for (int i = 0; i < FRAMES; i++) System.arraycopy(HEADER, 0, data, i * FRAME_BYTES, HEADER.length);
        return data;
    }

    /** The frames as an MP4 file: ftyp, moov (one sound track, MPEG-1 audio in an mp4a entry), then mdat. */
    private static byte[] mp4(byte[] frames) {
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), ints(0x200), "isommp41".getBytes(StandardCharsets.US_ASCII));
        int offset = ftyp.length + moov(0).length + 8; // the first frame, after mdat's header
        return concat(ftyp, moov(offset), box("mdat", frames));
    }

    private static byte[] moov(int dataOffset) {
        int duration = FRAMES * FRAME_SAMPLES;
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        // ES descriptor: ES_ID 1; decoder config: object type 0x6B (MPEG-1 audio), audio stream; SL config.
        byte[] esds = {0, 0, 0, 0, 0x03, 21, 0, 1, 0, 0x04, 13, 0x6B, 0x15, 0, 0, 0, 0, 1, (byte) 0xF4, 0, 0, 1, (byte) 0xF4, 0, 0x06, 1, 2};
        byte[] mp4a = box("mp4a", new byte[6], shorts(1), new byte[8], shorts(2, 16, 0, 0), ints(RATE << 16), box("esds", esds));
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), mp4a), box("stts", ints(0, 1, FRAMES, FRAME_SAMPLES)),
                box("stsc", ints(0, 1, 1, FRAMES, 1)), box("stsz", ints(0, FRAME_BYTES, FRAMES)), box("stco", ints(0, 1, dataOffset)));
        byte[] minf = box("minf", box("smhd", ints(0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, RATE, duration), shorts(0x55C4, 0)),
                box("hdlr", ints(0, 0), "soun".getBytes(StandardCharsets.US_ASCII), new byte[13]), minf);
        byte[] tkhd = box("tkhd", ints(7, 0, 0, 1, 0, duration, 0, 0, 0), shorts(0x100, 0), matrix, ints(0, 0));
        byte[] mvhd = box("mvhd", ints(0, 0, 0, RATE, duration, 0x10000), shorts(0x100), new byte[10], matrix, new byte[24], ints(2));
        return box("moov", mvhd, box("trak", tkhd, mdia));
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(ints(8 + body.length), type.getBytes(StandardCharsets.US_ASCII), body);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) out.writeBytes(part);
        return out.toByteArray();
    }

    private static byte[] ints(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4);
        for (int v : values) buffer.putInt(v);
        return buffer.array();
    }

    private static byte[] shorts(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 2);
        for (int v : values) buffer.putShort((short) v);
        return buffer.array();
    }
}

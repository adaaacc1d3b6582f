// Stand-in for the phone's media store (MediaStore's ContentProvider): answers image and audio
// queries from the real files under System.getProperty("media.dir", "stubs/media") and keeps
// inserted rows in memory, with the columns a phone derives from their files.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
  static final String[] IMAGE_COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
      MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATE_TAKEN};
  static final String[] AUDIO_COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
      MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION};
  // Kilobits per second by the frame header's bitrate index, for MPEG-1 and MPEG-2/2.5 layer III.
  static final int[] MPEG1_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
  static final int[] MPEG2_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

  /** Inserted rows by kind ("images" or "audio"). */
  public final Map<String, List<ContentValues>> inserted = new HashMap<>();

  @Override
  public boolean onCreate() {
    return true;
  }

  static String kind(Uri uri) {
    return uri.getPathSegments().get(1);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    boolean images = kind(uri).equals("images");
    List<ContentValues> rows = new ArrayList<>();
    scan(new File(System.getProperty("media.dir", "stubs/media")), images, rows);
    rows.addAll(inserted.getOrDefault(kind(uri), new ArrayList<>()));
    if (sortOrder != null) {
      String[] order = sortOrder.trim().split("\\s+");
      boolean desc = order.length > 1 && order[1].equalsIgnoreCase("DESC");
      rows.sort((a, b) -> (desc ? -1 : 1) * String.valueOf(a.get(order[0])).compareTo(String.valueOf(b.get(order[0]))));
    }
    String[] columns = projection != null ? projection : images ? IMAGE_COLUMNS : AUDIO_COLUMNS;
    MatrixCursor cursor = new MatrixCursor(columns);
    for (ContentValues row : rows) {
      Object[] values = new Object[columns.length];
      for (int i = 0; i < columns.length; i++) {
        values[i] = row.get(columns[i]);
      }
      cursor.addRow(values);
    }
    return cursor;
  }

  /** Adds a row for each .jpg/.png (images) or .mp3 (audio) file below dir, in name order. */
  static void scan(File dir, boolean images, List<ContentValues> rows) {
    File[] files = dir.listFiles();
    if (files == null) {
      return;
    }
    Arrays.sort(files);
    for (File file : files) {
      String name = file.getName().toLowerCase();
      if (file.isDirectory()) {
        scan(file, images, rows);
      } else if (images ? name.endsWith(".jpg") || name.endsWith(".png") : name.endsWith(".mp3")) {
        rows.add(row(file, images));
      }
    }
  }

  /** The columns a phone's media store derives from the file itself. */
  static ContentValues row(File file, boolean images) {
    ContentValues row = new ContentValues();
    String parent = file.getParentFile().getName();
    row.put(MediaStore.MediaColumns._ID, (long) file.getAbsolutePath().hashCode() & 0x7fffffff);
    row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
    if (images) {
      row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, parent);
      row.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(file.getParentFile().getAbsolutePath().toLowerCase().hashCode()));
      row.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
    } else {
      row.put(MediaStore.Audio.Media.TITLE, file.getName().substring(0, file.getName().length() - 4));
      row.put(MediaStore.Audio.Media.ARTIST, MediaStore.UNKNOWN_STRING);
      row.put(MediaStore.Audio.Media.ALBUM, parent);
      row.put(MediaStore.Audio.Media.DURATION, durationMs(file));
    }
    return row;
  }

  /**
   * Length in ms of an mp3: from the frame count of a Xing/Info header when the first frame holds
   * one, else the audio bytes after the ID3v2 tag over the first frame's bitrate (constant bitrate).
   */
  static long durationMs(File file) {
    try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
      byte[] h = new byte[10];
      in.readFully(h);
      boolean tagged = h[0] == 'I' && h[1] == 'D' && h[2] == '3';
      in.seek(tagged ? 10 + ((h[6] & 0x7f) << 21 | (h[7] & 0x7f) << 14 | (h[8] & 0x7f) << 7 | (h[9] & 0x7f)) : 0);
      int header = in.readInt();
      while ((header & 0xffe00000) != 0xffe00000) {
        header = header << 8 | in.read();
      }
      long audioBytes = file.length() - in.getFilePointer() + 4;
      int version = header >> 19 & 3;
      int kbps = (version == 3 ? MPEG1_KBPS : MPEG2_KBPS)[header >> 12 & 15];
      // MPEG-2 halves and MPEG-2.5 quarters the MPEG-1 sample rates.
      int sampleRate = new int[]{44100, 48000, 32000}[header >> 10 & 3] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
      byte[] frame = new byte[64];
      in.readFully(frame);
      String text = new String(frame, StandardCharsets.ISO_8859_1);
      int xing = Math.max(text.indexOf("Xing"), text.indexOf("Info"));
      if (xing >= 0 && (frame[xing + 7] & 1) != 0) {
        long frames = ByteBuffer.wrap(frame, xing + 8, 4).getInt() & 0xffffffffL;
        return frames * (version == 3 ? 1152 : 576) * 1000 / sampleRate;
      }
      return audioBytes * 8 / kbps;
    } catch (IOException e) {
      return 0;
    }
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // The app's values over the ones derived from the file, as a phone's media store fills them.
    ContentValues row = row(new File(values.getAsString(MediaStore.MediaColumns.DATA)), kind(uri).equals("images"));
    row.putAll(values);
    inserted.computeIfAbsent(kind(uri), k -> new ArrayList<>()).add(row);
    return ContentUris.withAppendedId(uri, row.getAsLong(MediaStore.MediaColumns._ID));
  }

  /** Removes the inserted row the uri's id names; the files themselves are not touched. */
  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    List<ContentValues> rows = inserted.getOrDefault(kind(uri), new ArrayList<>());
    int before = rows.size();
    rows.removeIf(row -> row.getAsLong(MediaStore.MediaColumns._ID) == ContentUris.parseId(uri));
    return before - rows.size();
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    int count = 0;
    for (ContentValues row : inserted.getOrDefault(kind(uri), new ArrayList<>())) {
      if (row.getAsLong(MediaStore.MediaColumns._ID) == ContentUris.parseId(uri)) {
        row.putAll(values);
        count++;
      }
    }
    return count;
  }

  @Override
  public String getType(Uri uri) {
    return "vnd.android.cursor.dir/" + kind(uri);
  }
}

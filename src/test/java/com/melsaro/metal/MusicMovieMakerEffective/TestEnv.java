package com.melsaro.metal.MusicMovieMakerEffective;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Stream;
import mediastore.MediaStoreProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the phone and the app's server give the app: the media store, permissions, the content server. */
public final class TestEnv {
  public static final File SERVER_DATA = new File("target/server-data");

  /**
   * Starts the content server stand-in once per test JVM, on a copy of stubs/server/data that
   * tests may change, two items a page, and points ApiConstants at it.
   */
  public static synchronized File server() throws Exception {
    if (System.getProperty("api.base") == null) {
      copy(Path.of("stubs/server/data"), SERVER_DATA.toPath());
      int port;
      try (ServerSocket socket = new ServerSocket(0)) {
        port = socket.getLocalPort();
      }
      Process process = new ProcessBuilder("java", "stubs/server/ContentServer.java",
          SERVER_DATA.getPath(), String.valueOf(port), "2").redirectErrorStream(true)
          .redirectOutput(new File(SERVER_DATA.getParentFile(), "server.log")).start();
      Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
      long end = System.currentTimeMillis() + 30000;
      while (true) {
        try (Socket ignored = new Socket("127.0.0.1", port)) {
          break;
        } catch (Exception notYet) {
          if (System.currentTimeMillis() > end) throw notYet;
          Thread.sleep(100);
        }
      }
      System.setProperty("api.base", "http://127.0.0.1:" + port + "/");
    }
    return SERVER_DATA;
  }

  /** Grants the permissions HomeActivity asks for and serves stubs/media as the phone's media store. */
  public static void gallery() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA);
    System.setProperty("media.dir", new File("stubs/media").getAbsolutePath());
    Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
  }

  /** AsyncTasks' background work waits in the returned queue, so a test sees the screen before a result. */
  public static List<Runnable> holdBackground() {
    List<Runnable> background = new ArrayList<>();
    ShadowPausedAsyncTask.overrideExecutor(background::add);
    return background;
  }

  /** Runs the held fetches of pages 1 and 2: the shown list counts page 2 only once the UI thread has its result. */
  public static void secondPageWaitsForUiThread(List<Runnable> background, Supplier<RecyclerView.Adapter<?>> adapter)
      throws InterruptedException {
    background.remove(0).run();
    waitFor(() -> !background.isEmpty()); // page 1 is shown and its end is in view
    background.remove(0).run();
    assertEquals(2, adapter.get().getItemCount());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(3, adapter.get().getItemCount());
  }

  /** Runs the main looper while background work (AsyncTasks, downloads, ffmpeg) goes on, until done. */
  public static void waitFor(BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + 60000;
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static void copy(Path from, Path to) throws Exception {
    try (Stream<Path> paths = Files.walk(from)) {
      for (Path path : (Iterable<Path>) paths::iterator) {
        Path target = to.resolve(from.relativize(path).toString());
        if (Files.isDirectory(path)) Files.createDirectories(target);
        else Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
}

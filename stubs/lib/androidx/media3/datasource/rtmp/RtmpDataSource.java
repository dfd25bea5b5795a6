// Stand-in written for this project for media3's RTMP data source (androidx.media3:media3-datasource-rtmp),
// which isn't served. This build has no RTMP client, so open() fails with an IOException saying so, which the
// player reports as a playback error.
package androidx.media3.datasource.rtmp;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;

public final class RtmpDataSource extends BaseDataSource {
  @Nullable private Uri uri;

  public RtmpDataSource() {
    super(true);
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    uri = dataSpec.uri;
    transferInitializing(dataSpec);
    throw new IOException("RTMP is not supported in this build: cannot open " + dataSpec.uri);
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    throw new IOException("RTMP is not supported in this build");
  }

  @Nullable
  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public void close() {
    uri = null;
  }

  /** Makes RtmpDataSources. */
  public static final class Factory implements DataSource.Factory {
    @Nullable private TransferListener transferListener;

    public Factory setTransferListener(@Nullable TransferListener transferListener) {
      this.transferListener = transferListener;
      return this;
    }

    @Override
    public RtmpDataSource createDataSource() {
      RtmpDataSource source = new RtmpDataSource();
      if (transferListener != null) source.addTransferListener(transferListener);
      return source;
    }
  }
}

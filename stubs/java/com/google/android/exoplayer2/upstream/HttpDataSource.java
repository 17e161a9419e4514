// Stands in for ExoPlayer 2's HttpDataSource and HttpDataSource.Factory: a DataSource over HTTP(S)
// (DefaultHttpDataSourceFactory makes them).
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {
    interface Factory extends DataSource.Factory {
        @Override
        HttpDataSource createDataSource();
    }
}

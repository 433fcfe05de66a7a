// Stand-in for Firebase Storage (see FirebaseStorage): a download into a local file, whose success
// and failure come through a real Task of play-services-tasks.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Firebase class, which is itself a Task through StorageTask and can be paused or
 * cancelled, this stub is not a Task and offers only these listener methods.
 */
public class FileDownloadTask {
    private final TaskCompletionSource<TaskSnapshot> source = new TaskCompletionSource<>();
    private final List<OnProgressListener<TaskSnapshot>> progressListeners = new ArrayList<>();

    public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }

    public FileDownloadTask addOnProgressListener(OnProgressListener<TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    void progress(long bytesTransferred, long totalByteCount) {
        for (OnProgressListener<TaskSnapshot> listener : progressListeners) {
            listener.onProgress(new TaskSnapshot(bytesTransferred, totalByteCount));
        }
    }

    void succeed(long bytesTransferred, long totalByteCount) {
        source.setResult(new TaskSnapshot(bytesTransferred, totalByteCount));
    }

    void fail(Exception e) {
        source.setException(e);
    }

    public class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}

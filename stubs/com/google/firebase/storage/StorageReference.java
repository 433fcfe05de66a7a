// Stand-in for Firebase Storage (see FirebaseStorage): a path in the local bucket folder.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Every file directly in this folder, by name; sub-folders are not listed. */
    public Task<ListResult> listAll() {
        return list(Integer.MAX_VALUE);
    }

    /** The first maxResults files directly in this folder, by name. */
    public Task<ListResult> list(int maxResults) {
        TaskCompletionSource<ListResult> source = new TaskCompletionSource<>();
        if (!FirebaseStorage.bucketFolder().isDirectory()) {
            source.setException(new IOException("Storage bucket out of reach"));
            return source.getTask();
        }
        File[] files = file().listFiles(File::isFile);
        // An absent folder lists as empty, as the service does.
        List<File> sorted = new ArrayList<>(files == null ? List.of() : Arrays.asList(files));
        sorted.sort(null);
        List<StorageReference> items = new ArrayList<>();
        for (File item : sorted.subList(0, Math.min(maxResults, sorted.size()))) {
            items.add(child(item.getName()));
        }
        source.setResult(new ListResult(items));
        return source.getTask();
    }

    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        if (file().isFile()) {
            source.setResult(Uri.fromFile(file()));
        } else {
            source.setException(new FileNotFoundException("Object does not exist: " + path));
        }
        return source.getTask();
    }

    /** Copies the object into destination, reporting progress to the listeners as it goes. */
    public FileDownloadTask getFile(File destination) {
        FileDownloadTask task = new FileDownloadTask();
        // Posted, so that the listeners that the caller adds after this returns hear of it all.
        new Handler(Looper.getMainLooper()).post(() -> {
            try (InputStream in = new FileInputStream(file());
                 OutputStream out = new FileOutputStream(destination)) {
                long total = file().length();
                long done = 0;
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    done += read;
                    task.progress(done, total);
                }
                task.succeed(done, total);
            } catch (IOException e) {
                task.fail(e);
            }
        });
        return task;
    }

    private File file() {
        return new File(FirebaseStorage.bucketFolder(), path);
    }
}

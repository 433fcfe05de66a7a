/*
 * Fetches image download links from Firebase Storage under a fixed root folder and hands them one
 * at a time to a caller's listener. Each public method lists a subfolder, then requests a download
 * URL for every file in it. Because each URL request finishes on its own, results reach the
 * listener in whatever order they complete, not listing order. Two methods list the whole folder
 * and two only a first page of up to 25 files; two report plain URIs and two wrap each URL in a
 * CategoryModel named after the file. A listener's onFailure can fire more than once: once for a
 * failed listing, or once for each URL that fails.
 */
package zeka.aesthetic.wallpapers.Utils;

import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;

import zeka.aesthetic.wallpapers.Models.CategoryModel;

public class FirebaseStorageHelper {

    /**
     * Created lazily on the first getInstance call and shared by every caller afterwards.
     */
    private static FirebaseStorageHelper instance;
    private final StorageReference storageReference;

    private FirebaseStorageHelper() {
        // Every folder name passed in below is resolved under this root, so "random" means
        // zeka/random.
        storageReference = FirebaseStorage.getInstance().getReference().child("zeka");
    }

    public static FirebaseStorageHelper getInstance() {
        if (instance == null) {
            instance = new FirebaseStorageHelper();
        }
        return instance;
    }

    public void getImageLinksFromFolder(String folderName, OnImageLinksFetchedListener listener) {
        StorageReference folderReference = storageReference.child(folderName);

        // listAll fetches every page of the folder; getItems holds only files, so subfolders are
        // ignored. An empty folder calls neither listener method.
        folderReference.listAll()
                .addOnSuccessListener(new OnSuccessListener<ListResult>()
                {
                    // Runs on the main thread, as Task listeners added without an executor do, so
                    // listeners can update views directly.
                    @Override
                    public void onSuccess(ListResult listResult) {
                        for (StorageReference item : listResult.getItems()) {

                            // One download URL request per file; the listener's onSuccess fires
                            // once for each file whose URL resolves.
                            item.getDownloadUrl()
                                    .addOnSuccessListener(listener::onSuccess)
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            listener.onFailure(e);
                                        }
                                    });
                        }
                    }
                })
                .addOnFailureListener(listener::onFailure);
    }
    /**
     * Lists the whole folder like getImageLinksFromFolder, but each result also carries a name
     * built from the file name.
     */
    public void getFolderLinksFromFolder(String folderName, OnFoldersLinksFetchedListener listener) {
        StorageReference folderReference = storageReference.child(folderName);

        folderReference.listAll()
                .addOnSuccessListener(new OnSuccessListener<ListResult>()
                {
                    @Override
                    public void onSuccess(ListResult listResult)
                    {

                        for (StorageReference item : listResult.getItems())
                        {

                           item.getDownloadUrl()
                                    .addOnSuccessListener(new OnSuccessListener<Uri>() {
                                        @Override
                                        public void onSuccess(Uri uri)
                                        {

                                            // The file name loses any .jpg or .jpeg part to become
                                            // the display name, so sunset.jpeg becomes sunset,
                                            // while a.png keeps its .png.
                                            listener.onSuccess(new CategoryModel(item.getName().replaceAll("\\.jpg|\\.jpeg", ""),uri.toString()));
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            listener.onFailure(e);
                                        }
                                    });
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        listener.onFailure(e);
                    }
                });
    }
    public void getHomeImageLinksFromFolder(String folderName, OnHomeImageLinksFetchedListener listener) {
        StorageReference folderReference = storageReference.child(folderName);

        // list(25) returns only the first page of at most 25 files, so the home section never
        // shows more than 25 images however large the folder is.
        folderReference.list(25)
                .addOnSuccessListener(new OnSuccessListener<ListResult>()
                {
                    @Override
                    public void onSuccess(ListResult listResult) {
                        for (StorageReference item : listResult.getItems()) {

                            item.getDownloadUrl()
                                    .addOnSuccessListener(new OnSuccessListener<Uri>() {
                                        @Override
                                        public void onSuccess(Uri uri) {
                                            listener.onSuccess(uri);
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            listener.onFailure(e);
                                        }
                                    });
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        listener.onFailure(e);
                    }
                });
    }

    public void getHomeCategoriesLinksFromFolder(String folderName, OnHomeCategoriesLinksListener listener) {
        StorageReference folderReference = storageReference.child(folderName);

        // Same 25-file first page as the home images, but each result carries its name like the
        // folder listing above.
        folderReference.list(25)
                .addOnSuccessListener(new OnSuccessListener<ListResult>()
                {
                    @Override
                    public void onSuccess(ListResult listResult)
                    {

                        for (StorageReference item : listResult.getItems())
                        {

                            item.getDownloadUrl()
                                    .addOnSuccessListener(new OnSuccessListener<Uri>() {
                                        @Override
                                        public void onSuccess(Uri uri)
                                        {

                                            listener.onSuccess(new CategoryModel(item.getName().replaceAll("\\.jpg|\\.jpeg", ""),uri.toString()));
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            listener.onFailure(e);
                                        }
                                    });
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        listener.onFailure(e);
                    }
                });
    }
    /**
     * Used by the full-folder listing that reports plain URIs; onSuccess may be called once per
     * file and onFailure more than once.
     */
    public interface OnImageLinksFetchedListener {
        void onSuccess(Uri imageLink);

        void onFailure(Exception e);
    }
    public interface OnHomeImageLinksFetchedListener {
        void onSuccess(Uri imageLink);

        void onFailure(Exception e);
    }
    /**
     * Receives one CategoryModel per file from the full-folder listing; each call is a separate
     * file, never a batch.
     */
    public interface OnFoldersLinksFetchedListener {
        void onSuccess(CategoryModel category);

        void onFailure(Exception e);
    }
    public interface OnHomeCategoriesLinksListener {
        void onSuccess(CategoryModel category);

        void onFailure(Exception e);
    }
}

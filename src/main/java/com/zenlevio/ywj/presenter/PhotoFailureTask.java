/*
 * Runs on the UI thread after a failed photo upload and shows an empty string through the form's
 * showName.
 */
package com.zenlevio.ywj.presenter;

class PhotoFailureTask implements Runnable {
    final UploadPhotoCallback parent;

    PhotoFailureTask(UploadPhotoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.presenter.form.showName("");
    }
}

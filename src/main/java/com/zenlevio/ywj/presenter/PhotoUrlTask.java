/*
 * Runs on the UI thread after a photo upload succeeds and passes the string returned by the upload
 * to the form's showName.
 */
package com.zenlevio.ywj.presenter;

class PhotoUrlTask implements Runnable {
    final UploadPhotoCallback parent;
    final String message;

    PhotoUrlTask(UploadPhotoCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        parent.presenter.form.showName(message);
    }
}

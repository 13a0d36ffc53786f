package com.selvavik.hotel.view.comment;

final class InvalidateThread extends Thread {
    final CustomTagShowingImageView view;

    InvalidateThread(final CustomTagShowingImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Requests a redraw of the view after every few short sleeps, until interrupted.
        int n = 0;
        while (true) {
            // n steps through 0, 5, 10, 15, so a redraw is posted after three 5 ms sleeps, about
            // 15 ms.
            if (n > 10) {
                // Uses postInvalidate because this runs off the UI thread.
                this.view.postInvalidate();
                n = 0;
                continue;
            }
            try {
                Thread.sleep(5L);
            }
            catch (InterruptedException ex) {
                // An interrupt (the view was detached) ends the thread.
                return;
            }
            n += 5;
        }
    }
}

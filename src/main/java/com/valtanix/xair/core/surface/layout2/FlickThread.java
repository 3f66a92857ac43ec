/*
 * Runs the inertial scroll after a fling. Every 20 ms it scales both velocities by 0.91 and
 * scrolls by them. It stops once both velocities are negligible, once scrollByDelta reports no
 * movement, or once the thread is interrupted. Afterwards it clears dragging and hides the
 * indicator.
 */
package com.valtanix.xair.core.surface.layout2;

final class FlickThread extends Thread {

    final FlickScrollSurface owner;

    FlickThread(FlickScrollSurface owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        float xVel = owner.velocityX, yVel = owner.velocityY;
        boolean xZero = false, yZero = false;
        while (!isInterrupted()) {
            owner.showEdge = true;
            // A velocity of 10 falls to 0.1 or less after 49 multiplications, which is about one
            // second.
            xVel *= 0.91f;
            if (xVel == 0f) {
                xZero = true;
            } else if (xVel > 0f && xVel <= 0.1f) {
                xVel = 0f;
                xZero = true;
            } else if (xVel < 0f && xVel >= -0.1f) {
                xVel = 0f;
                xZero = true;
            }

            yVel *= 0.91f;
            if (yVel == 0f) {
                yZero = true;
            } else if (yVel > 0f && yVel <= 0.1f) {
                yVel = 0f;
                yZero = true;
            } else if (yVel < 0f && yVel >= -0.1f) {
                yVel = 0f;
                yZero = true;
            }

            if (xZero && yZero) break;

            if (!owner.scrollByDelta(xVel, yVel)) {
                break;
            }

            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        owner.dragging = false;

        // If the drag began between 10 and 600 ms ago, the indicator stays until 600 ms after that
        // start and is then hidden and redrawn.
        long wait = System.currentTimeMillis() - owner.lastDragTime;
        if (wait < 600 && wait > 10) {
            try {
                Thread.sleep(600 - wait);
                owner.showEdge = false;
                owner.invalidate();
            } catch (InterruptedException ignored) {
            }
        }
        owner.showEdge = false;
    }
}

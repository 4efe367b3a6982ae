package ru.obnevio.tspiot.driver.api.callback;

/** Outcome of IPiotManager.setShiftState. */
interface IBoolCallback {
    void onSuccess(boolean success);
    void onFailure(int code, String msg);
}

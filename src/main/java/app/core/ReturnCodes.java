package app.core;

/** Shop API return codes: API0001 success, API0003 session expired. */
public enum ReturnCodes {
    API0001, API0003
}

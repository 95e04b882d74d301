package app.core;

/** Return codes of the shop API, compared by name with the code string of a response. */
public enum ReturnCodes {
    /** Success. */
    API0001,
    /** The session has expired: log in again. */
    API0003
}

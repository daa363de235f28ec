package com.application.hunting.network.model;

/**
 * The login endpoints' reply type is Login.Response; its fields and the nested Team are those of
 * Login$Response. A class nested here under the name Response would have Login$Response's
 * binary name, so Login takes it from LoginReply.
 */
public class Login implements LoginReply {
}

interface LoginReply {

    class Response extends Login$Response {
    }
}

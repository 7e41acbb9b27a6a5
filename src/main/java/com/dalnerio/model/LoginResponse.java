/*
 * Gson fills these fields by name from the login reply. SharedPrefManager.saveUser copies each
 * string getter into the session, while success and message only steer LoginActivity's next step.
 */
package com.dalnerio.model;

/**
 * Reply of login.php: the user's saved session values, all text.
 */
public class LoginResponse {
    /**
     * Gson leaves this false when the reply omits it, so a missing flag is handled as a failed
     * login.
     */
    private boolean success;
    private String message, id, name, email, number, picture, type, status, mount;

    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
    public String getId() { return id; }
    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getNumber() { return number; }
    public String getPicture() { return picture; }
    public String getType() { return type; }
    public String getStatus() { return status; }
    public String getMount() { return mount; }
}

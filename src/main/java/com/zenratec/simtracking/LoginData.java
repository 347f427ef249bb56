/*
 * Plain holder for one saved login, with server URL, account, username, SIM and password.
 * Home.login fills it, and Home.checkdb reads stored instances to rebuild the key1 launch string.
 */
package com.zenratec.simtracking;

public class LoginData {
    private String Server;
    private String Account;
    private String Username;
    /**
     * Holds the number with the 91 prefix when set from Home.login.
     */
    private String Sim;
    private String Password;

    public String getSim() {
        return Sim;
    }

    public void setSim(String sim) {
        Sim = sim;
    }

    public String getServer() {
        return Server;
    }

    public void setServer(String server) {
        Server = server;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }
}

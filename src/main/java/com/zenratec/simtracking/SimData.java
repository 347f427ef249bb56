/*
 * Plain holder for a user name, SIM number and integer ID with getters and setters; nothing is
 * validated, and ID stays null until set.
 */
package com.zenratec.simtracking;

public class SimData {

    private String User;

    private String Sim;
    private Integer ID;


    public String getUser() {
        return User;
    }

    public void setUser(String User) {
        this.User = User;
    }

    public String getSim() {
        return Sim;
    }

    public void setSim(String Sim) {
        this.Sim = Sim;
    }


    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }
}

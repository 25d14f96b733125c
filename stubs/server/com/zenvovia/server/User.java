// Stand-in for the app's HTTP API server: an account as the server keeps it. The fields are the
// keys of the app's User bean; transient fields stay on the server.
package com.zenvovia.server;

public class User {
    public String id = "", uid = "", mobile = "", name = "", sex = "", face = "", time = "",
            type = "", level = "0", email = "", company = "", post = "", age = "", address = "",
            qq = "", wei = "", text = "", source = "0", birthday = "", city = "", home = "",
            sign = "", constellation = "", height = "", weight = "", devicetoken = "", num = "";
    public String xuex = "";
    public int tnum;
    public transient String pwd = "";
}

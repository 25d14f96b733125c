package com.zenvovia.bean;

import java.io.Serializable;

/**
 * Description:推送消息bean
 */

public class Msg implements Serializable {
}

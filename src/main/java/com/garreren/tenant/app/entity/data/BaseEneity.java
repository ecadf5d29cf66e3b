package com.garreren.tenant.app.entity.data;

import java.io.Serializable;

/**
 * 实体基类（最上层）
 */

public class BaseEneity implements Serializable {


}

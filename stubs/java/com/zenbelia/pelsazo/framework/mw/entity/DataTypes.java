// Replacement of the platform framework: kinds of statistics the game reports.
package com.zenbelia.pelsazo.framework.mw.entity;

public enum DataTypes {
    DATA_PAY, DATA_ENTER_GAME, DATA_CREATE_ROLE, DATA_ROLE_UPGRADE
}

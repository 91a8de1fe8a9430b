/*
 * Holds the fixed list of permission declarations shown on the contract screen and the flag
 * recording that the user accepted the contracts. Each declaration pairs name and description
 * string resources with an Android permission or group name, or null. Companion exposes the same
 * list and reads and writes the acceptance flag in UserCache.
 */
package com.baidu.car.radio.contracts;

import android.Manifest;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.util.UserCache;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 协议配置
 */
public final class ContractPermissions {
    /**
     * Order here is display order; the storage entry names a permission group, and the last entry
     * has no permission.
     */
    private static final PermissionDeclaration[] permissions = new PermissionDeclaration[]{
            new PermissionDeclaration(R.string.permission_location_name,
                    R.string.permission_location_desc,
                    Manifest.permission.ACCESS_COARSE_LOCATION),
            new PermissionDeclaration(R.string.permission_storage_name,
                    R.string.permission_storage_desc,
                    Manifest.permission_group.STORAGE),
            new PermissionDeclaration(R.string.permission_baidu_auth_name,
                    R.string.permission_baidu_auth_desc,
                    null),
    };

    /**
     * The marker constructor is called with null, so this single instance is the only helper
     * created here.
     */
    public static final PermissionHelper Companion = new PermissionHelper(null);

    public static final PermissionDeclaration[] getPermissions() {
        // The shared array itself is returned, so writing into it changes the list for every
        // caller.
        return permissions;
    }

    public static final class PermissionHelper {
        private PermissionHelper() {
        }

        /**
         * The marker argument is ignored; this constructor only exposes the private one.
         */
        public PermissionHelper(DefaultConstructorMarker marker) {
            this();
        }

        public final PermissionDeclaration[] getPermissions() {
            return ContractPermissions.getPermissions();
        }

        public final boolean isAgreed() {
            // markAgreed below writes the same key. Both must stay equal, or the stored acceptance is
            // never found.
            return UserCache.getGlobalDefault().getBoolean("contracts_accepted");
        }

        public final void markAgreed() {
            // Only ever stores true; no code here clears the acceptance.
            UserCache.getGlobalDefault().putBoolean("contracts_accepted", true);
        }
    }

    public static final class PermissionDeclaration {
        private final int descRes;
        private final int nameRes;
        private final String permission;

        public PermissionDeclaration(int nameRes, int descRes, String permission) {
            this.nameRes = nameRes;
            this.descRes = descRes;
            this.permission = permission;
        }

        /**
         * Getters exist only for the two resources; permission is read just by toString, equals
         * and hashCode.
         */
        public final int getDescRes() {
            return this.descRes;
        }

        public final int getNameRes() {
            return this.nameRes;
        }

        @Override
        public String toString() {
            return "PermissionDeclaration(name=" + this.nameRes + ", desc=" + this.descRes + ", permission=" + this.permission + ')';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PermissionDeclaration)) {
                return false;
            }
            PermissionDeclaration permissionDeclaration = (PermissionDeclaration) obj;
            // Two declarations are equal when both resources match and the permission strings are
            // equal, with two nulls counting as equal.
            return this.nameRes == permissionDeclaration.nameRes && this.descRes == permissionDeclaration.descRes && Intrinsics.areEqual(this.permission, permissionDeclaration.permission);
        }

        @Override
        public int hashCode() {
            // Name 2, desc 3 and a null permission give ((2 * 31) + 3) * 31 + 0 = 2015, so equal
            // declarations share a hash.
            int result = ((this.nameRes * 31) + this.descRes) * 31;
            return result + (this.permission == null ? 0 : this.permission.hashCode());
        }
    }
}

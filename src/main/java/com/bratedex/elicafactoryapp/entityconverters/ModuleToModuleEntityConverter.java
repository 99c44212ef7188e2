/*
 * Copies id and version between the Module model and the ModuleEntity database entity, in both
 * directions. fromModuleArray keeps the input order and returns an empty list for an empty array.
 * It throws NullPointerException on a null array or a null element.
 */
package com.bratedex.elicafactoryapp.entityconverters;

import com.bratedex.elicafactoryapp.database.entities.ModuleEntity;
import com.bratedex.elicafactoryapp.models.Module;

import java.util.ArrayList;
import java.util.List;

public class ModuleToModuleEntityConverter {
    public static ModuleEntity fromModule(Module module) {
        return new ModuleEntity(module.getId(), module.getVersion());
    }

    public static Module fromModuleEntity(ModuleEntity module) {
        return new Module(module.getId(), module.getVersion());
    }

    public static List<ModuleEntity> fromModuleArray(Module[] modules) {
        List<ModuleEntity> moduleEntityList = new ArrayList<>();
        for (Module module : modules) {
            moduleEntityList.add(fromModule(module));
        }
        return moduleEntityList;
    }
}

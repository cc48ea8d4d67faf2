// Stand-in for the spinytech ModularizationArchitecture router (not served): application base that starts the in-process
// router. With no annotation processor, @Provider/@Action classes are found by scanning the class files of the app's
// package and of the packages of registered logic classes whose @Module the app's @Modules lists.
package com.spinytech.macore;

import android.app.Application;

import com.linked.annotion.Action;
import com.linked.annotion.Module;
import com.linked.annotion.Modules;
import com.linked.annotion.Provider;
import com.spinytech.macore.multiprocess.BaseApplicationLogic;
import com.spinytech.macore.router.LocalRouter;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

public abstract class MaApplication extends Application {
	private final List<Logic> logics = new ArrayList<Logic>();

	@Override
	public void onCreate() {
		super.onCreate();
		initializeLogic();
		if (needMultipleProcess()) {
			initializeAllProcessRouter();
		}
		String process = getApplicationInfo().processName;
		initRouter(process);
		// 优先级高的先创建
		Collections.sort(logics, (a, b) -> b.priority - a.priority);
		for (Logic logic : logics) {
			if (logic.process.equals(process)) {
				// Each logic object is created, given onCreate and then dropped. The library's
				// MaApplication instead keeps each instance and passes onTerminate, onLowMemory,
				// onTrimMemory and onConfigurationChanged on to it, so in this stub no later
				// application callback reaches a logic.
				create(logic.cls).onCreate();
			}
		}
	}

	protected void registerApplicationLogic(String processName, int priority, Class<? extends BaseApplicationLogic> logicClass) {
		logics.add(new Logic(processName, priority, logicClass));
	}

	protected abstract void initializeLogic();

	public abstract boolean needMultipleProcess();

	public abstract void initializeAllProcessRouter();

	private void initRouter(String process) {
		HashMap<String, MaProvider> providers = new HashMap<String, MaProvider>();
		List<Class<?>> actions = new ArrayList<Class<?>>();
		for (Class<?> c : findAnnotated()) {
			Provider pv = c.getAnnotation(Provider.class);
			if (pv != null && pv.processName().equals(process)) {
				MaProvider provider = (MaProvider) create(c);
				providers.put(provider.getName(), provider);
			}
			Action ac = c.getAnnotation(Action.class);
			if (ac != null && ac.processName().equals(process)) {
				actions.add(c);
			}
		}
		for (Class<?> c : actions) {
			MaProvider provider = providers.get(c.getAnnotation(Action.class).providerName());
			if (provider != null) {
				MaAction action = (MaAction) create(c);
				provider.registerAction(action.getName(), action);
			}
		}
		for (MaProvider provider : providers.values()) {
			LocalRouter.getInstance().registerProvider(provider.getName(), provider);
		}
	}

	private List<Class<?>> findAnnotated() {
		Set<String> roots = new LinkedHashSet<String>();
		roots.add(getClass().getPackageName());
		Modules modules = getClass().getAnnotation(Modules.class);
		for (Logic logic : logics) {
			Module module = logic.cls.getAnnotation(Module.class);
			if (modules != null && module != null && Arrays.asList(modules.modules()).contains(module.name())) {
				roots.add(logic.cls.getPackageName());
			}
		}
		String pv = "L" + Provider.class.getName().replace('.', '/') + ";";
		String ac = "L" + Action.class.getName().replace('.', '/') + ";";
		Set<String> names = new LinkedHashSet<String>();
		List<Class<?>> found = new ArrayList<Class<?>>();
		try {
			for (String root : roots) {
				Enumeration<URL> urls = getClass().getClassLoader().getResources(root.replace('.', '/'));
				while (urls.hasMoreElements()) {
					Path dir = Paths.get(urls.nextElement().toURI());
					try (Stream<Path> files = Files.walk(dir)) {
						for (Path f : (Iterable<Path>) files::iterator) {
							String rel = dir.relativize(f).toString();
							if (rel.endsWith(".class")) {
								String name = root + "." + rel.substring(0, rel.length() - 6).replace(File.separatorChar, '.');
								String bytes = new String(Files.readAllBytes(f), StandardCharsets.ISO_8859_1);
								if ((bytes.contains(pv) || bytes.contains(ac)) && names.add(name)) {
									found.add(Class.forName(name, false, getClass().getClassLoader()));
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return found;
	}

	private static <T> T create(Class<T> c) {
		try {
			return c.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static class Logic {
		final String process;
		final int priority;
		final Class<? extends BaseApplicationLogic> cls;

		Logic(String process, int priority, Class<? extends BaseApplicationLogic> cls) {
			this.process = process;
			this.priority = priority;
			this.cls = cls;
		}
	}
}

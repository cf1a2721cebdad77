#!/usr/bin/env python3
"""Does the Android build's part that Maven lacks (run by exec-maven-plugin in generate-sources).

Unpacks the AARs that maven-dependency-plugin listed (classes into target/classes, or target/test-classes for
the tests' own), patches their resources for Debian's aapt 1, and runs one aapt over the SDK's res and theirs:
R classes to target/generated-sources/r, the resource apk that Robolectric loads to target/android/.
"""
import os, re, shutil, subprocess, zipfile

T = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def aars(name):
    path = os.path.join(T, name)
    text = open(path).read().strip() if os.path.exists(path) else ""
    return [p for p in text.split(os.pathsep) if p.endswith(".aar")]


def unpack(aar, classes):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(T, "aar", name)
    if not os.path.isdir(out):
        zipfile.ZipFile(aar).extractall(out)
    jars = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist()
                                    if not n.startswith("META-INF/") or n.endswith(".kotlin_module")])
    return out


def patch(res):
    """aapt 1 reads neither some newer shorthands nor forward @id references outside values/."""
    for folder, _, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            path = os.path.join(folder, f)
            text = open(path, encoding="utf-8").read()
            new = text
            if os.path.basename(folder).startswith("values"):
                new = re.sub(r'<attr format="[^"]*" (name="android:)', r"<attr \1", new)
                new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            else:
                new = re.sub(r'"@id/', '"@+id/', new)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def main():
    os.makedirs(os.path.join(T, "classes"), exist_ok=True)
    os.makedirs(os.path.join(T, "test-classes"), exist_ok=True)
    lib_res, packages = [], []
    for aar in aars("aars-main.txt"):
        out = unpack(aar, os.path.join(T, "classes"))
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            patch(res)
            lib_res.append(res)
        if os.path.exists(os.path.join(out, "R.txt")):
            m = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read())
            packages.append(m.group(1))
    for aar in aars("aars-test.txt"):
        unpack(aar, os.path.join(T, "test-classes"))

    # The SDK's own res, staged: aapt 1 has no navigation type, so those graphs go to xml/.
    app_res = os.path.join(T, "res-app")
    shutil.rmtree(app_res, ignore_errors=True)
    shutil.copytree("src/main/res", app_res)
    nav = os.path.join(app_res, "navigation")
    graphs = []
    if os.path.isdir(nav):
        os.makedirs(os.path.join(app_res, "xml"), exist_ok=True)
        for f in os.listdir(nav):
            shutil.move(os.path.join(nav, f), os.path.join(app_res, "xml", f))
            graphs.append(f[:-4])
        os.rmdir(nav)

    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(os.path.join(T, "android"), exist_ok=True)
    apk = os.path.join(T, "android", "resources.apk")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
           "-S", app_res]
    for res in lib_res:
        cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", apk]
    if packages:
        cmd += ["--extra-packages", ":".join(sorted(set(packages)))]
    subprocess.run(cmd, check=True)

    # R.navigation: the same ids as R.xml, under the name the code uses.
    r_java = os.path.join(gen, "io", "weldaria", "sdk", "R.java")
    text = open(r_java).read()
    fields = "".join("        public static final int %s=R.xml.%s;\n" % (g, g) for g in graphs)
    text = text.replace("public final class R {",
                        "public final class R {\n    public static final class navigation {\n%s    }" % fields, 1)
    open(r_java, "w").write(text)

    config = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.abspath(apk))


main()

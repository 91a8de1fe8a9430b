#!/usr/bin/env python3
"""Resource step of the build (run by Maven at generate-sources; `aapt.py unpack` runs before Maven, see build/test.sh).

0. unpack: extracts classes.jar, res/ and AndroidManifest.xml of each AAR that pom.xml's fetch-aars step
   copied to target/aar-files into target/aars/<artifactId>.

1. Copies each unpacked AAR's res/ to target/aar-res, adapted for Debian's aapt (v1) and the API 29
   framework-res.apk it links against.
2. Runs aapt over src/main/res and the libraries' res: R for the app, its other R packages and the
   libraries (sources in target/generated-sources/r, compiled to target/classes), and the resource APK that Robolectric loads (target/resources.ap_),
   named with the manifest in target/generated-test-resources/com/android/tools/test_config.properties.
3. Stages the Kotlin sources that pom.xml's compiler excludes leave in (target/kotlin-src), so that one
   list governs Java and Kotlin.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
AARS = os.path.join(BASE, "target", "aars")
TARGET = os.environ.get("AAPT_OUT", os.path.join(BASE, "target"))  # where its outputs go
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGES = ["com.baidu.car.radio.common.ui", "com.baidu.car.radio.common.business", "com.baidu.car.radio.skin",
                "com.baidu.car.radio.debug", "com.baidu.car.radio.sdk.core", "com.baidu.car.radio.sdk.player"]


# SmartRefreshLayout's AARs are built against the old support library: their classes are rewritten to
# the AndroidX names (what Jetifier does for Gradle builds)
JETIFY = [(b"android/support/annotation/", b"androidx/annotation/"),
          (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
          (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
          (b"android/support/v4/content/", b"androidx/core/content/"),
          (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
          (b"android/support/v4/view/", b"androidx/core/view/"),
          (b"android/support/v4/widget/NestedScrollView", b"androidx/core/widget/NestedScrollView"),
          (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
          (b"android/support/v4/app/", b"androidx/fragment/app/")]


def jetify_class(data):
    """Rewrites the support-library names in the Utf8 entries of a class file's constant pool."""
    out, count, i = bytearray(data[:10]), int.from_bytes(data[8:10], "big"), 10
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    n = 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], "big")
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFY:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            i += 3 + length
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        n += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


def jetify_jar(path):
    with zipfile.ZipFile(path) as z:
        entries = [(info, z.read(info)) for info in z.infolist()]
    with zipfile.ZipFile(path, "w", zipfile.ZIP_DEFLATED) as z:
        for info, data in entries:
            z.writestr(info, jetify_class(data) if info.filename.endswith(".class") else data)


def unpack():
    for aar in glob.glob(os.path.join(BASE, "target", "aar-files", "*.aar")):
        out = os.path.join(AARS, os.path.basename(aar)[:-4])
        os.makedirs(out, exist_ok=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out, [n for n in z.namelist()
                               if n in ("classes.jar", "AndroidManifest.xml") or n.startswith("res/")])
        if not os.path.exists(os.path.join(out, "classes.jar")):  # resource-only AAR
            zipfile.ZipFile(os.path.join(out, "classes.jar"), "w").close()
        elif os.path.basename(out).startswith("refresh-"):
            jetify_jar(os.path.join(out, "classes.jar"))


def adapt_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)

    def styleable(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr (?:format="[^"]*" )?name="([^"]+)"', line)
            if a and line.strip().endswith("/>"):
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
                if a.group(1).startswith("android:"):
                    line = re.sub(r' format="[^"]*"', "", line)
            out.append(line)
        return "\n".join(out)
    return re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)


def adapt_res(src, dst):
    for folder in os.listdir(src):
        v = re.search(r"-v(\d+)", folder)
        if v and int(v.group(1)) >= 31:
            continue
        for path in glob.glob(os.path.join(src, folder, "*")):
            out = os.path.join(dst, folder, os.path.basename(path))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not path.endswith(".xml"):
                shutil.copy(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            if folder.startswith("values"):
                text = adapt_values(text)
            else:
                text = text.replace('"@id/', '"@+id/')
            text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
            open(out, "w", encoding="utf-8").write(text)


LSTAR = 0x01010647  # android.R.attr.lStar (API 31)


def restore_lstar(path):
    """androidx.core reads R.styleable.ColorStateListItem_android_lStar, which the API 29 framework-res.apk
    cannot declare: the attribute goes back into the styleable here, for the API 35 runtime."""
    text = open(path, encoding="utf-8").read()
    m = re.search(r"(int\[\] ColorStateListItem = \{\s*)([^}]*?)(\s*\};)", text)
    if not m or "ColorStateListItem_android_lStar" in text:
        return
    ids = [int(x, 16) for x in re.findall(r"0x[0-9a-f]+", m.group(2))]
    at = len([i for i in ids if i < LSTAR])
    ids.insert(at, LSTAR)
    text = text[:m.start(2)] + ", ".join("0x%08x" % i for i in ids) + text[m.end(2):]
    text = re.sub(r"(int ColorStateListItem_\w+ = )(\d+);",
                  lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= at)) + ";", text)
    text = text.replace("int[] ColorStateListItem = {", "int ColorStateListItem_android_lStar = %d;\n"
                        "        public static final int[] ColorStateListItem = {" % at, 1)
    open(path, "w", encoding="utf-8").write(text)


def library_res():
    """(res dirs, packages) of the unpacked AARs."""
    dirs, packages = [], []
    for aar in sorted(os.listdir(AARS)):
        manifest = os.path.join(AARS, aar, "AndroidManifest.xml")
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            if m and m.group(1) not in packages:
                packages.append(m.group(1))
        res = os.path.join(AARS, aar, "res")
        if os.path.isdir(res) and os.listdir(res):
            out = os.path.join(BASE, "target", "aar-res", aar)
            if not os.path.isdir(out):
                adapt_res(res, out)
            dirs.append(out)
    return dirs, packages


def run_aapt():
    dirs, packages = library_res()
    gen = os.path.join(TARGET, "generated-sources", "r")
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(TARGET, "resources.ap_")
    manifest = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id", "-J", gen, "-M", manifest,
           "-S", os.path.join(BASE, "src", "main", "res")]
    for d in dirs:
        cmd += ["-S", d]
    assets = os.path.join(BASE, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "--extra-packages", ":".join(packages + APP_PACKAGES), "-F", apk]
    subprocess.run(cmd, check=True)
    for r in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        restore_lstar(r)
    # R is compiled here, not with the sources: pom.xml's excludes name package folders that R shares
    classes = os.path.join(TARGET, "classes")
    subprocess.run(["javac", "--release", "17", "-nowarn", "-d", classes]
                   + glob.glob(os.path.join(gen, "**", "R.java"), recursive=True), check=True)
    config = os.path.join(TARGET, "generated-test-resources", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.baidu.car.radio\n"
                % (manifest, apk))


def stage_kotlin():
    pom = open(os.path.join(BASE, "pom.xml"), encoding="utf-8").read()
    section = pom[pom.index("<artifactId>maven-compiler-plugin</artifactId>"):]
    section = section[:section.index("</excludes>")]
    patterns = [re.compile("^" + re.escape(p).replace(r"\*\*", ".*").replace(r"\*", "[^/]*") + "$")
                for p in re.findall(r"<exclude>(.*?)</exclude>", section)]
    out = os.path.join(TARGET, "kotlin-src")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    root = os.path.join(BASE, "src", "main", "java")
    for path in glob.glob(os.path.join(root, "**", "*.kt"), recursive=True):
        rel = os.path.relpath(path, root)
        if not any(p.match(rel) for p in patterns):
            os.makedirs(os.path.dirname(os.path.join(out, rel)), exist_ok=True)
            shutil.copy(path, os.path.join(out, rel))


if __name__ == "__main__":
    if sys.argv[1:] == ["unpack"]:
        unpack()
        sys.exit(0)
    run_aapt()
    stage_kotlin()
    sys.exit(0)

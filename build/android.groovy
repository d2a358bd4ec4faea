// Run by gmavenplus-plugin (goal execute) at generate-sources, with `project`, `session` and `log` bound.
// Needs Debian's aapt2 (package `aapt`, which ships aapt and aapt2 2.19) and, for the default -I,
// /usr/share/android-framework-res/framework-res.apk (package `android-framework-res`).
// 1. Unpacks every AAR the project resolves into target/aar/<g>-<a>-<v>/ and puts its classes.jar
//    (plus any libs/*.jar) on the compile and test class paths in place of the .aar.
// 2. Compiles the app's res/ and every AAR's res/ with aapt2, links them into target/android/resources.ap_
//    with ids pinned by a stable-ids file made from the hand-written R.java files, and writes R.java for
//    each library package (androidx.appcompat.R, ...) into target/generated-sources/android-r.
// 3. Checks the hand-written R classes against the linked table, and writes
//    com/android/tools/test_config.properties for Robolectric onto the test class path.
// 0. Before all that: compiles src/main/java less the files listed in build/excluded-sources.txt (first-commit
//    sources that do not compile yet), plus the stand-ins in stubs/java; stubs/backend joins the test sources.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def props = project.properties
def prop = { String k, String d -> (session.userProperties.getProperty(k) ?: props.getProperty(k) ?: d) }
def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aar')
def outDir = new File(target, 'android')
def t0 = System.currentTimeMillis()

// ---- 0. sources ------------------------------------------------------------------------
def mainSrc = new File(base, 'src/main/java')
def excludeList = prop('android.excludeList', 'build/excluded-sources.txt').with { new File(it).absolute ? new File(it) : new File(base, it) }
def excluded = (excludeList.exists() ? excludeList.readLines() : []).collect { it.trim() }
        .findAll { it && !it.startsWith('#') }.collect { it.startsWith('src/main/java/') ? it.substring(14) : it } as Set
def filtered = new File(target, 'filtered-sources')
filtered.deleteDir()
int kept = 0
mainSrc.eachFileRecurse { f ->
    if (!f.isFile()) return
    def rel = f.path.substring(mainSrc.path.length() + 1)
    if (rel in excluded) return
    def to = new File(filtered, rel); to.parentFile.mkdirs()
    java.nio.file.Files.copy(f.toPath(), to.toPath())
    kept++
}
project.compileSourceRoots.remove(mainSrc.path)
project.addCompileSourceRoot(filtered.path)
def stubMain = new File(base, 'stubs/java')
if (stubMain.isDirectory()) project.addCompileSourceRoot(stubMain.path)
def stubBackend = new File(base, 'stubs/backend')
if (stubBackend.isDirectory()) project.addTestCompileSourceRoot(stubBackend.path)
log.info("android: ${kept} sources of src/main/java compiled, ${excluded.size()} left out (build/excluded-sources.txt)")

// ---- 1. AARs ---------------------------------------------------------------------------
def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath)) return
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { is -> out.withOutputStream { os -> os << is } }
        }
    }
}
def manifestPackage = { File f -> def m = (f.text =~ /<manifest[^>]*?\spackage="([^"]+)"/); m.find() ? m.group(1) : '' }
def jarHandler = new DefaultArtifactHandler('aar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'

def libs = []     // [dir, pkg] in Maven's resolution order (dependents before their dependencies)
def extra = []
new ArrayList(project.artifacts).each { a ->
    if (a.type != 'aar') return
    def dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists()) { dir.deleteDir(); unzip(a.file, dir); stamp.text = a.file.path }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { j ->
        def x = new DefaultArtifact(a.groupId, a.artifactId + '__' + j.name.replace('.jar', ''), a.version,
                a.scope, 'jar', null, jarHandler)
        x.file = j
        extra << x
    }
    def mf = new File(dir, 'AndroidManifest.xml')
    def pkg = mf.exists() ? manifestPackage(mf) : ''
    libs << [dir: dir, pkg: pkg, scope: a.scope, id: "${a.groupId}:${a.artifactId}:${a.version}"]
}
project.artifacts.addAll(extra)
log.info("android: ${libs.size()} AARs on the class path (${extra.size()} extra jars)")
outDir.mkdirs()
new File(outDir, 'classpath.txt').text = project.artifacts.findAll { it.scope in ['compile', 'provided', 'runtime', 'system'] && it.file }
        .collect { it.file.path }.join(File.pathSeparator) + '\n'

if (prop('android.skipResources', 'false') == 'true') return

// ---- 2. resources ----------------------------------------------------------------------
def aapt2 = prop('android.aapt2', 'aapt2')
// -I for aapt2: a file, or Maven coordinates (resolved into the local repository, not copied), e.g.
// org.robolectric:android-all:14-robolectric-10818077 (Debian's aapt2 2.19 reads that jar's resources.arsc;
// it cannot read android-all 15's).
def platform = prop('android.platformRes', '/usr/share/android-framework-res/framework-res.apk')
if (!new File(platform).exists() && platform.count(':') >= 2) {
    def repoSystem = session.container.lookup(org.eclipse.aether.RepositorySystem)
    def req = new org.eclipse.aether.resolution.ArtifactRequest(
            new org.eclipse.aether.artifact.DefaultArtifact(platform), project.remoteProjectRepositories, null)
    platform = repoSystem.resolveArtifact(session.repositorySession, req).artifact.file.path
}
log.info("android: linking against ${platform}")
def manifest = new File(base, prop('android.manifest', 'src/main/AndroidManifest.xml'))
def resDir = new File(base, prop('android.resDir', 'src/main/res'))
def assetsDir = new File(base, prop('android.assetsDir', 'src/main/assets'))
def appPkg = manifestPackage(manifest)
def rPkg = prop('android.rPackage', appPkg)   // the code's R package, when the manifest package is the application id
def compiled = new File(outDir, 'compiled'); compiled.mkdirs()

def run = { List cmd ->
    def p = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
    def text = p.inputStream.text
    int rc = p.waitFor()
    if (rc != 0) {
        log.error(text)
        throw new RuntimeException("android: failed (${rc}): ${cmd.take(3).join(' ')} ...")
    }
    if (text.trim()) log.debug(text)
}

// Library res, compiled once per AAR (main scope only: test-scope AARs such as androidx.test:monitor
// bring no resources an app needs).
def libZips = []
libs.findAll { it.scope != 'test' }.each { l ->
    def res = new File(l.dir, 'res')
    if (!res.isDirectory() || !res.list()) return
    def z = new File(compiled, l.dir.name + '.zip')
    if (!z.exists()) run([aapt2, 'compile', '--dir', res, '-o', z])
    libZips << z
}
// Resources of the library stand-ins in stubs/res, compiled on every build; the R packages they need are
// listed in stubs/r-packages.txt (one a line).
def stubRes = new File(base, 'stubs/res')
def stubZip = new File(compiled, 'stubs.zip')
stubZip.delete()
if (stubRes.isDirectory()) run([aapt2, 'compile', '--dir', stubRes, '-o', stubZip])
def stubPkgFile = new File(base, 'stubs/r-packages.txt')
def stubPkgs = stubPkgFile.exists() ? stubPkgFile.readLines().collect { it.trim() }.findAll { it && !it.startsWith('#') } : []
// App res, compiled on every build.
def appZip = new File(compiled, 'app.zip')
if (resDir.isDirectory()) run([aapt2, 'compile', '--dir', resDir, '-o', appZip])

// Stable ids from the hand-written R classes in the source roots.
def srcRoots = project.compileSourceRoots.collect { new File(it) }
def rFiles = []
srcRoots.each { r -> if (r.isDirectory()) r.eachFileRecurse { if (it.name == 'R.java') rFiles << it } }
// The app's own R first: where the hand-written R classes disagree (the keyboard's id/tv_time is the app's
// id/tv_tag), the app's values are kept.
rFiles = rFiles.sort { it.path.endsWith('/' + rPkg.replace('.', '/') + '/R.java') ? 0 : 1 }
// Real names of values resources whose names hold '.', which R fields show with '_'.
def tagType = [style: 'style', string: 'string', color: 'color', dimen: 'dimen', bool: 'bool', integer: 'integer',
               plurals: 'plurals', array: 'array', 'string-array': 'array', 'integer-array': 'array']
def dotted = [:]
if (resDir.isDirectory()) resDir.eachFileRecurse { f ->
    if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
        (f.text =~ /<([\w-]+)\s[^>]*?name="([^"]*\.[^"]*)"/).each { m ->
            def t = tagType[m[1]]
            if (t) dotted[t + '/' + m[2].replace('.', '_')] = m[2]
        }
    }
}
def handIds = [:]   // "type/name" -> id, from every hand-written R
def handFields = [] // [R file, "type/field", id] for every field, as the R classes spell them
def byId = [:]
def clash = []
def clashRaw = [] as Set   // the R fields whose id was not kept, as handFields name them
rFiles.each { f ->
    String cls = null
    f.eachLine { line ->
        def mc = line =~ /\bstatic\s+final\s+class\s+(\w+)/
        if (mc.find()) cls = mc.group(1)
        def m = line =~ /static\s+(?:final\s+)?int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;/
        while (cls && cls != 'styleable' && m.find()) {
            long v = Long.decode(m.group(2))
            if ((v >>> 24) != 0x7f) continue
            String raw = cls + '/' + m.group(1)
            handFields << [f, raw, v]
            String key = dotted[raw] ? cls + '/' + dotted[raw] : raw
            if (handIds.containsKey(key) && handIds[key] != v) { clashRaw << raw; clash << "${key}: ${String.format('0x%08x', handIds[key])} and ${String.format('0x%08x', v)} (${f.name} in ${f.parentFile.name})"; continue }
            if (byId.containsKey(v) && byId[v] != key) { clashRaw << raw; clash << "${String.format('0x%08x', v)}: ${byId[v]} and ${key}"; continue }
            handIds[key] = v; byId[v] = key
        }
    }
}
clash.each { log.warn("android: hand-written R disagrees with itself, kept the first: ${it}") }
// aapt2 2.19 (Debian) fixes a type's id only through a resource that exists AND has a stable id;
// ids of absent resources are reserved but leave their type free to move. So every type named in
// the hand-written R gets one generated placeholder ("anchor") at the first entry past R's highest.
def anchorName = 'zz_stable_type_anchor'
def anchorRes = new File(outDir, 'anchors/res'); anchorRes.deleteDir()
def ns = 'xmlns:android="http://schemas.android.com/apk/res/android"'
def fileStub = [anim: "<alpha ${ns}/>", animator: "<objectAnimator ${ns}/>", drawable: "<shape ${ns}/>",
                mipmap: "<shape ${ns}/>", layout: "<merge ${ns}/>", xml: '<anchor/>', menu: "<menu ${ns}/>",
                font: "<font-family ${ns}/>", interpolator: "<linearInterpolator ${ns}/>",
                transition: "<transitionSet ${ns}/>", navigation: "<navigation ${ns}/>"]
def valueStub = [string: "<string name=\"${anchorName}\"></string>", color: "<color name=\"${anchorName}\">#00000000</color>",
                 dimen: "<dimen name=\"${anchorName}\">0dp</dimen>", bool: "<bool name=\"${anchorName}\">false</bool>",
                 integer: "<integer name=\"${anchorName}\">0</integer>", array: "<array name=\"${anchorName}\"/>",
                 attr: "<attr name=\"${anchorName}\" format=\"string\"/>", style: "<style name=\"${anchorName}\"/>",
                 id: "<item type=\"id\" name=\"${anchorName}\"/>", fraction: "<fraction name=\"${anchorName}\">0%</fraction>",
                 plurals: "<plurals name=\"${anchorName}\"><item quantity=\"other\"></item></plurals>"]
def anchorIds = [:]
def values = []
handIds.keySet().collect { it.split('/')[0] }.unique().each { t ->
    long top = handIds.findAll { k, v -> k.startsWith(t + '/') }.values().max()
    if ((top & 0xffff) == 0xffff) return
    if (fileStub[t]) {
        def f = new File(anchorRes, "${t}/${anchorName}.xml"); f.parentFile.mkdirs(); f.text = fileStub[t] + '\n'
    } else if (t == 'raw') {
        def f = new File(anchorRes, "raw/${anchorName}.txt"); f.parentFile.mkdirs(); f.text = '\n'
    } else if (valueStub[t]) {
        values << valueStub[t]
    } else { log.warn("android: no anchor for type ${t}: its type id may move"); return }
    anchorIds[t + '/' + anchorName] = top + 1
}
if (values) { def f = new File(anchorRes, 'values/anchors.xml'); f.parentFile.mkdirs(); f.text = "<resources>\n${values.join('\n')}\n</resources>\n" }
def anchorZip = new File(compiled, 'anchors.zip')
anchorZip.delete()
if (anchorIds) run([aapt2, 'compile', '--dir', anchorRes, '-o', anchorZip])

def stable = new File(outDir, 'stable-ids.txt')
stable.text = (handIds + anchorIds).collect { k, v -> "${appPkg}:${k} = ${String.format('0x%08x', v)}" }.join('\n') + '\n'

def rGen = new File(outDir, 'r'); rGen.deleteDir(); rGen.mkdirs()
def apk = new File(outDir, 'resources.ap_')
def pkgs = (libs.findAll { it.scope != 'test' && it.pkg }.collect { it.pkg } + stubPkgs).unique()
def cmd = [aapt2, 'link', '-o', apk, '--manifest', manifest, '-I', platform,
           '--auto-add-overlay', '--non-final-ids', '--no-version-vectors',
           '--java', rGen, '--custom-package', rPkg, '--stable-ids', stable, '--emit-ids', new File(outDir, 'emitted-ids.txt')]
if (pkgs) cmd += ['--extra-packages', pkgs.join(':')]
if (assetsDir.isDirectory()) cmd += ['-A', assetsDir]
// Overlays: the last one wins, so dependencies first, then dependents, then the app.
libZips.reverse().each { cmd += ['-R', it] }
if (stubZip.exists()) cmd += ['-R', stubZip]
if (anchorZip.exists()) cmd += ['-R', anchorZip]
if (appZip.exists()) cmd += ['-R', appZip]
run(cmd)

// Library R classes (skip any package that has a hand-written R).
def genSrc = new File(target, 'generated-sources/android-r'); genSrc.deleteDir(); genSrc.mkdirs()
def handRel = rFiles.collect { f -> srcRoots.find { f.path.startsWith(it.path) }?.with { f.path.substring(it.path.length() + 1) } }
rGen.eachFileRecurse { f ->
    if (f.name != 'R.java') return
    def rel = f.path.substring(rGen.path.length() + 1)
    if (rel in handRel) return
    def to = new File(genSrc, rel); to.parentFile.mkdirs(); to.bytes = f.bytes
}
project.addCompileSourceRoot(genSrc.path)

// ---- 3. check hand-written R against the table -------------------------------------------
// The R that aapt2 wrote for the manifest package lists exactly the resources that exist.
def linked = [:]
def appR = new File(rGen, rPkg.replace('.', '/') + '/R.java')
String gcls = null
appR.eachLine { line ->
    def mc = line =~ /\bstatic\s+final\s+class\s+(\w+)/
    if (mc.find()) gcls = mc.group(1)
    def m = line =~ /static\s+(?:final\s+)?int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+)\s*;/
    if (gcls && gcls != 'styleable' && m.find()) linked[gcls + '/' + m.group(1)] = Long.decode(m.group(2))
}
def missing = handFields.findAll { !linked.containsKey(it[1]) }.collect { it[1] }.unique()
def wrong = handFields.findAll { linked.containsKey(it[1]) && linked[it[1]] != it[2] && !(it[1] in clashRaw) }   // clashes were warned above
wrong.each { log.error("android: R.${it[1].replace('/', '.')} is ${String.format('0x%08x', it[2])} in ${it[0]} but ${String.format('0x%08x', linked[it[1]])} in the table") }
int have = handFields.collect { it[1] }.unique().size() - missing.size()
log.info("android: hand-written R names ${have + missing.size()}: ${have} have their resource, ${missing.size()} have none yet (their ids stay reserved)")
new File(outDir, 'missing-resources.txt').text = missing.sort().join('\n') + '\n'
if (wrong && prop('android.failOnIdMismatch', 'true') == 'true') throw new RuntimeException('android: R ids do not match the resource table')

// ---- 4. Robolectric ---------------------------------------------------------------------
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def p = new Properties()
p.setProperty('android_merged_manifest', manifest.absolutePath)
p.setProperty('android_resource_apk', apk.absolutePath)
p.setProperty('android_custom_package', rPkg)
cfg.withOutputStream { p.store(it, 'written by build/android.groovy') }
log.info("android: resources linked in ${System.currentTimeMillis() - t0} ms -> ${apk}")

//! `CrashModel`: a tree ensemble scoring an impact's features as a crash probability.
//!
//! JSON layout:
//! `{"features": ["name", ...], "trees": [{"nodes": [node, ...]}, ...]}` where a node is a split
//! `{"feature": i, "threshold": x, "left": i, "right": i}` or a leaf `{"value": p}`. Each tree
//! starts at node 0; a split goes `left` when `features[feature] <= threshold`, else `right`;
//! children come after their parent (which rules out cycles). `predict_proba` is the mean of the
//! leaf values reached. `from_encrypted` takes the JSON sealed by `crypto::seal` (the same
//! authenticated encryption as the database payloads) and the key to open it.

use crate::export;
use crate::ffi::{
    bool_ret, lift, lower, new_handle, string_arg, take_handle, RustBuffer, TraceletError,
};
use crate::object_handles;
use serde_json::Value;

enum Node {
    Split {
        feature: usize,
        threshold: f64,
        left: usize,
        right: usize,
    },
    Leaf(f64),
}

pub struct CrashModel {
    features: Vec<String>,
    trees: Vec<Vec<Node>>,
}

fn bad(msg: &str) -> TraceletError {
    TraceletError::Config(format!("crash model: {msg}"))
}

impl CrashModel {
    pub fn from_json(json: &str) -> Result<Self, TraceletError> {
        let v: Value = serde_json::from_str(json).map_err(|e| bad(&e.to_string()))?;
        let features: Vec<String> = v["features"]
            .as_array()
            .ok_or_else(|| bad("no features"))?
            .iter()
            .map(|f| {
                f.as_str()
                    .map(String::from)
                    .ok_or_else(|| bad("feature name"))
            })
            .collect::<Result<_, _>>()?;
        let index = |n: &Value, k: &str| n[k].as_u64().map(|i| i as usize).ok_or_else(|| bad(k));
        let mut trees = Vec::new();
        for t in v["trees"].as_array().ok_or_else(|| bad("no trees"))? {
            let raw = t["nodes"]
                .as_array()
                .filter(|n| !n.is_empty())
                .ok_or_else(|| bad("empty tree"))?;
            let mut nodes = Vec::new();
            for (i, n) in raw.iter().enumerate() {
                nodes.push(if let Some(p) = n["value"].as_f64() {
                    Node::Leaf(p)
                } else {
                    let (feature, left, right) =
                        (index(n, "feature")?, index(n, "left")?, index(n, "right")?);
                    let threshold = n["threshold"].as_f64().ok_or_else(|| bad("threshold"))?;
                    if feature >= features.len()
                        || left <= i
                        || right <= i
                        || left >= raw.len()
                        || right >= raw.len()
                    {
                        return Err(bad(&format!("node {i} out of range")));
                    }
                    Node::Split {
                        feature,
                        threshold,
                        left,
                        right,
                    }
                });
            }
            trees.push(nodes);
        }
        if trees.is_empty() {
            return Err(bad("no trees"));
        }
        Ok(CrashModel { features, trees })
    }

    /// Mean of the trees' leaf values for `x` (one value per feature name).
    pub fn predict(&self, x: &[f64]) -> Result<f64, TraceletError> {
        if x.len() < self.features.len() {
            return Err(bad(&format!(
                "{} features given, {} expected",
                x.len(),
                self.features.len()
            )));
        }
        let leaf = |nodes: &[Node]| {
            let mut i = 0;
            loop {
                match nodes[i] {
                    Node::Leaf(p) => return p,
                    Node::Split {
                        feature,
                        threshold,
                        left,
                        right,
                    } => i = if x[feature] <= threshold { left } else { right },
                }
            }
        };
        Ok(self.trees.iter().map(|t| leaf(t)).sum::<f64>() / self.trees.len() as f64)
    }
}

object_handles!(
    CrashModel,
    uniffi_tracelet_core_fn_clone_crashmodel,
    uniffi_tracelet_core_fn_free_crashmodel
);

export!(
    fn uniffi_tracelet_core_fn_constructor_crashmodel_from_encrypted(
        blob: RustBuffer,
        key: RustBuffer,
    ) -> u64 {
        let (blob, key): (Vec<u8>, Vec<u8>) = (lift(blob), lift(key));
        let key = String::from_utf8(key).map_err(|_| bad("key is not UTF-8"))?;
        let plain = crate::crypto::open(&key, &blob).ok_or_else(|| bad("cannot decrypt"))?;
        let json = String::from_utf8(plain).map_err(|_| bad("not UTF-8"))?;
        Ok(new_handle(CrashModel::from_json(&json)?))
    }
);

export!(
    fn uniffi_tracelet_core_fn_constructor_crashmodel_from_json(json: RustBuffer) -> u64 {
        Ok(new_handle(CrashModel::from_json(&string_arg(json))?))
    }
);

export!(
    fn uniffi_tracelet_core_fn_method_crashmodel_feature_names(ptr: u64) -> RustBuffer {
        Ok(lower(&take_handle::<CrashModel>(ptr).features))
    }
);

export!(untyped fn uniffi_tracelet_core_fn_method_crashmodel_is_crash(ptr: u64, features: RustBuffer, threshold: f64) -> i8 {
    let p = take_handle::<CrashModel>(ptr).predict(&lift::<Vec<f64>>(features))?;
    Ok(bool_ret(p >= threshold))
});

export!(untyped fn uniffi_tracelet_core_fn_method_crashmodel_predict_proba(ptr: u64, features: RustBuffer) -> f64 {
    take_handle::<CrashModel>(ptr).predict(&lift::<Vec<f64>>(features))
});

export!(
    fn uniffi_tracelet_core_fn_method_crashmodel_tree_count(ptr: u64) -> u32 {
        Ok(take_handle::<CrashModel>(ptr).trees.len() as u32)
    }
);
